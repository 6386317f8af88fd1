/*
 * Checks the sign-in screen against the local server. Each test builds a fresh SignInActivity,
 * fills the fields and clicks through signIn, then reads back what PersistentUser saved, the toast
 * or snackbar shown and the activities started. Field checks answer at once, but login goes over
 * the network and answers later on the main looper, so those tests poll with TestSupport.waitFor.
 * One test stops the server, and the @After step starts it again for the next test.
 */
package com.sellano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellano.activity.HomeActivity;
import com.sellano.activity.auth.SignInActivity;
import com.sellano.activity.auth.TramsCondictionActivity;
import com.sellano.network.APIClient;
import com.sellano.network.APIInterface;
import com.sellano.util.PersistentUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import storeserver.StoreServer;

/** Sign-in: a stand-in user signs in through the real screen and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignInActivity activity;

    @Before
    public void setUp() {
        StoreServer.startOnce();
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    @After
    public void restartServer() {
        StoreServer.startOnce();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper, enough for checks made on the screen
        // itself; network answers come later and need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String email, String password, boolean tickTerms) {
        ((EditText) activity.findViewById(R.id.edtUserName)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        // Clicks the box only when its state must change, because each click on it also opens the
        // terms screen, as termsBoxOpensTheTermsAndSignUpOpensThePackagesPage shows.
        if (tickTerms != ((CheckBox) activity.findViewById(R.id.terms_condition)).isChecked()) {
            click(R.id.terms_condition);
        }
        click(R.id.btnsignIn);
    }

    /**
     * ShadowDialog.getLatestDialog is null when no dialog was ever shown, so callers must have got
     * as far as a dialog opening.
     */
    private void assertNotSignedIn() {
        assertFalse(PersistentUser.isLogged(activity));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signingInSavesTheSessionAndOpensHome() {
        signIn("alice@example.com", "alice123", true);
        // The login answer and the saves it leads to arrive asynchronously; the screen finishing
        // marks the end.
        TestSupport.waitFor(activity::isFinishing);
        Context context = activity.getApplicationContext();
        // The token is stored with its Bearer prefix, ready to send as an Authorization header.
        assertTrue(PersistentUser.getToken(context).matches("Bearer .+"));
        assertEquals("Alice Rahman", PersistentUser.getUserName(context));
        assertEquals("alice@example.com", PersistentUser.GetUserEmail(context));
        assertTrue(PersistentUser.isLogged(context));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsRejected() {
        signIn("", "alice123", true);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        // The box is still ticked from the first call, so signIn doesn't click it again.
        signIn("alice@example.com", "", true);
        assertEquals("Please enter a valid Password", ShadowToast.getTextOfLatestToast());
        assertFalse(PersistentUser.isLogged(activity));
    }

    @Test
    public void untickedTermsAreRejected() {
        signIn("alice@example.com", "alice123", false);
        assertEquals("Please check terms and condition", ShadowToast.getTextOfLatestToast());
        assertFalse(PersistentUser.isLogged(activity));
    }

    @Test
    public void aWrongPasswordIsRejected() {
        signIn("alice@example.com", "wrong", true);
        // Polls because the rejection comes with the server's answer, not at click time.
        TestSupport.waitFor(() -> "Wrong Username Or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSignedIn();
    }

    @Test
    public void withTheServerDownAConnectionErrorShows() {
        // With no server the request fails, and the screen shows a snackbar rather than a toast,
        // found through the window's decor view.
        StoreServer.stopIfRunning();
        signIn("alice@example.com", "alice123", true);
        TestSupport.waitFor(() -> {
            TextView text = activity.getWindow().getDecorView()
                    .findViewById(android.support.design.R.id.snackbar_text);
            return text != null && "Connection Error".contentEquals(text.getText());
        });
        assertNotSignedIn();
    }

    @Test
    public void termsBoxOpensTheTermsAndSignUpOpensThePackagesPage() {
        click(R.id.terms_condition);
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // sign-up intent.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(TramsCondictionActivity.class.getName(), terms.getComponent().getClassName());
        // Builds the terms screen from that same intent to check it shows the terms_text string.
        TextView text = Robolectric.buildActivity(TramsCondictionActivity.class, terms).setup().get()
                .findViewById(R.id.txtText);
        assertEquals(activity.getString(R.string.terms_text), text.getText().toString());
        click(R.id.ll_signup);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, signUp.getAction());
        assertEquals("http://music-store.example/our-packages/", signUp.getDataString());
    }

    @Test
    public void theApiInterfaceBuildsItsGetRequests() {
        APIInterface api = APIClient.getClient(activity).create(APIInterface.class);
        HashMap<String, String> query = new HashMap<>();
        query.put("album_id", "1");
        // request() builds the HTTP request without sending it, so no server is needed: the query
        // map becomes URL parameters and the token argument becomes the Authorization header.
        assertEquals("1", api.getmusic(query).request().url().queryParameter("album_id"));
        assertEquals("Bearer t", api.getAlbums("Bearer t").request().header("Authorization"));
    }
}
