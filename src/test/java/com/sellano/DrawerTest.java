/*
 * Checks HomeActivity's navigation drawer under Robolectric: the screen or intent of each menu
 * item, back handling, the logout popup, the feedback form and the package buttons. setUp builds a
 * signed-in HomeActivity for each test. select() opens the drawer, calls onNavigationItemSelected
 * directly and steps the slide animation so that the open and closed states can be asserted. The
 * shared player is killed after each test.
 */
package com.sellano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManager;
import com.example.jean.jcplayer.model.JcAudio;
import com.sellano.activity.HomeActivity;
import com.sellano.activity.auth.ProfileActivity;
import com.sellano.activity.auth.SignInActivity;
import com.sellano.fragment.AboutFragment;
import com.sellano.fragment.FeebookFragment;
import com.sellano.fragment.MainPakageFragment;
import com.sellano.fragment.PakageFragment;
import com.sellano.util.PersistentUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;

/** The navigation drawer of HomeActivity, its logout popup and the package and feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private DrawerLayout drawer;

    @Before
    public void setUp() throws Exception {
        // The session is saved before the activity is built so that it starts signed in and the
        // drawer header can show the user's name.
        TestSupport.saveSession(context, "alice@example.com", "alice123");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer = home.findViewById(R.id.drawer_layout);
    }

    @After
    public void tearDown() {
        JcPlayerManager.getInstance(context, null, null).get().kill();
    }

    private void idle() {
        // Runs the tasks queued on the main looper, such as work posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Robolectric draws no frames: step the drawer's slide animation as frames would.
    private void frames() {
        // Forty steps of 16 ms each add up to 640 ms of looper time, with computeScroll moving the
        // drawer one step each time.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    private Fragment select(int itemId) {
        drawer.openDrawer(GravityCompat.START);
        frames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Called directly rather than by tapping the menu row, so the test covers the handler and
        // not the menu view.
        home.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns whatever fragment is now in main_container; for items that start an activity
        // this is the fragment that was already there.
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void drawerItemsShowTheirScreensAndCloseTheDrawer() {
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Alice Rahman",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.txtuserName)).getText().toString());
        assertTrue(select(R.id.nav_pakage) instanceof PakageFragment);
        assertTrue(select(R.id.nav_feedback) instanceof FeebookFragment);
        assertTrue(select(R.id.nav_home) instanceof MainPakageFragment);
        assertTrue(select(R.id.nav_about) instanceof AboutFragment);
        // Share starts a send intent and leaves the package list on top.
        assertTrue(select(R.id.nav_share) instanceof MainPakageFragment);
        // getNextStartedActivity takes the oldest intent not yet taken, so the share intent is
        // read before the profile intent below.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.sellano"));
        select(R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A separate ProfileActivity reads the same stored session, so it shows the name and email
        // saved in setUp.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Alice Rahman", ((TextView) profile.findViewById(R.id.txtName)).getText().toString());
        assertEquals("alice@example.com", ((TextView) profile.findViewById(R.id.txtEmail)).getText().toString());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        // The first back press closes the open drawer and leaves the activity running; only the
        // second one finishes it.
        drawer.openDrawer(GravityCompat.START);
        frames();
        home.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutPopupClosesOrSignsOut() {
        String url = "http://localhost:" + StoreServer.PORT + "/files/t1.wav";
        TestSupport.addMedia(url, 60000);
        JcAudio song = JcAudio.createFromURL("One", url);
        // Playback starts from a one-track playlist, and 300 ms of looper time pass before the
        // player is expected to be playing.
        home.onSongSelected("1", "Nodir Gaan", new ArrayList<>(Collections.singletonList(song)), song);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        JcPlayerManager player = JcPlayerManager.getInstance(context, null, null).get();
        assertTrue(player.isPlaying());
        select(R.id.nav_logout);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Close hides the popup and keeps the session.
        popup.findViewById(R.id.txtClose).performClick();
        assertFalse(popup.isShowing());
        assertTrue(PersistentUser.isLogged(context));

        select(R.id.nav_logout);
        popup = ShadowDialog.getLatestDialog();
        // Logout must stop playback, replace the shared player, clear the session and user name,
        // open SignInActivity and finish HomeActivity, as checked below.
        popup.findViewById(R.id.txtLogout).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertFalse(player.isPlaying());
        assertNotSame(player, JcPlayerManager.getInstance(context, null, null).get());
        assertFalse(PersistentUser.isLogged(context));
        assertEquals("", PersistentUser.getUserName(context));
        assertEquals(SignInActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void feedbackNeedsBothFieldsThenSendsAMail() {
        select(R.id.nav_feedback);
        TextView subject = home.findViewById(R.id.edtSubject);
        TextView text = home.findViewById(R.id.edtFeedback);
        // Each case leaves one field empty, and each must give a toast starting with "Please
        // enter" and start no activity.
        String[][] cases = {{"", "Great"}, {"Hello", ""}};
        for (String[] c : cases) {
            subject.setText(c[0]);
            text.setText(c[1]);
            home.findViewById(R.id.txtSubmit).performClick();
            idle();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter"));
            assertNull(shadowOf(home).getNextStartedActivity());
            // Resetting the toast record keeps the next case from passing on the previous case's
            // toast.
            ShadowToast.reset();
        }
        subject.setText("Hello");
        text.setText("Great app");
        home.findViewById(R.id.txtSubmit).performClick();
        idle();
        // With both fields filled, submitting starts a send intent that carries them as subject
        // and text.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachPackageButtonOpensThePackagesPage() {
        select(R.id.nav_pakage);
        // All three buttons must open the same packages page with a view intent.
        for (int id : new int[]{R.id.btnEnterinment, R.id.btn_enterainment_extra, R.id.btn_total_bundle}) {
            home.findViewById(id).performClick();
            idle();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://music-store.example/our-packages/", page.getDataString());
        }
    }
}
