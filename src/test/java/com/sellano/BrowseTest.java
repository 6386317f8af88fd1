/*
 * Drives HomeActivity under Robolectric against the local StoreServer through the package, type,
 * album and track lists. Each test saves a session, builds the activity and then polls with
 * shown() until the expected fragment is on top with rows laid out. The failure cases stop or
 * replace the server and check the toasts, the loading dialog and the back stack.
 */
package com.sellano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManager;
import com.sellano.activity.HomeActivity;
import com.sellano.activity.PlayerFragment;
import com.sellano.adapter.PackageAdapter;
import com.sellano.fragment.AlbumFragment;
import com.sellano.fragment.HomeFragment;
import com.sellano.fragment.MainPakageFragment;
import com.sellano.util.PersistentUser;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storeserver.StoreServer;

/** Browsing: packages -> types -> albums -> tracks on HomeActivity, refresh, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity activity;
    private ActivityController<HomeActivity> controller;

    @After
    public void killPlayer() {
        // JcPlayerManager is one shared instance for the process, so it is killed after each test
        // to keep a playlist or playback from carrying into the next test.
        JcPlayerManager.getInstance(context, null, null).get().kill();
    }

    private void openHome(String email, String password) throws Exception {
        // The session is saved before the activity is built so HomeActivity starts signed in; the
        // controller is kept for recreate and for pause and resume.
        TestSupport.saveSession(context, email, password);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Waits until a fragment of the class is on top showing rows, and returns their texts. */
    private List<String> shown(Class<?> fragment, int textId) {
        List<String> texts = new ArrayList<>();
        TestSupport.waitFor(() -> {
            View decor = activity.getWindow().getDecorView();
            // Robolectric runs no layout pass on its own; without this measure and layout at 480
            // by 1600 the lists create no row views and collect finds nothing.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 1600);
            texts.clear();
            collect(activity.findViewById(R.id.main_container), textId, texts);
            // Requiring the fragment class as well as rows keeps the rows of the screen being left
            // from ending the wait too early.
            return fragment.isInstance(top()) && !texts.isEmpty();
        });
        return texts;
    }

    /**
     * Searches depth first in child order, so rows come out in the order the list lays them out; a
     * matching view is not searched further.
     */
    private static void collect(View view, int textId, List<String> out) {
        if (view.getId() == textId) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), textId, out);
            }
        }
    }

    private void tapListRow(int position) {
        ListView list = top().getView().findViewById(R.id.recyclerview);
        // getChildAt(position) is the wanted row only while the first row is the first child,
        // which holds here because the list is never scrolled.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /**
     * Walks the whole chain: the first package opens the types, the first type opens its albums,
     * and the first album opens three tracks. The repeat indicator stays hidden until a playlist
     * reaches HomeActivity; afterwards it shows, the player holds the three tracks and the loading
     * dialog is closed.
     */
    @Test
    public void walkFromPackagesToTracksHandsThePlaylistToHome() throws Exception {
        openHome("alice@example.com", "alice123");
        assertEquals(Arrays.asList("Entertainment", "Total Bundle"), shown(MainPakageFragment.class, R.id.tnxAlbumName));

        top().getView().findViewById(R.id.ll_main).performClick();
        assertEquals(Arrays.asList("Bangla", "English"), shown(HomeFragment.class, R.id.txtType));

        tapListRow(0);
        assertEquals(Arrays.asList("Nodir Gaan", "Palli Sur"), shown(AlbumFragment.class, R.id.tnxAlbumName));

        View indicator = activity.findViewById(R.id.btnRepeatIndicator);
        assertEquals(View.GONE, indicator.getVisibility());
        tapListRow(0);
        assertEquals(Arrays.asList("Nodir Kule", "Majhi Re", "Dheu"), shown(PlayerFragment.class, R.id.txtTitle));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(3, JcPlayerManager.getInstance(context, null, activity).get().getPlaylist().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Refreshing while the package list is showing reloads it in place, so the same fragment stays
     * on top with a new adapter. Refreshing from the type list instead returns to a new package
     * fragment and leaves the back stack empty.
     */
    @Test
    public void refreshReloadsHomeInPlaceAndFromDeeperReturnsToAFreshHome() throws Exception {
        openHome("alice@example.com", "alice123");
        shown(MainPakageFragment.class, R.id.tnxAlbumName);
        Fragment home = top();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.getView().findViewById(R.id.recyclerview)).getAdapter();

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // A new adapter object on the same list is what shows that the in-place reload finished.
        TestSupport.waitFor(() -> ((RecyclerView) home.getView().findViewById(R.id.recyclerview)).getAdapter() != adapter);
        assertSame(home, top());
        assertEquals(Arrays.asList("Entertainment", "Total Bundle"), shown(MainPakageFragment.class, R.id.tnxAlbumName));

        home.getView().findViewById(R.id.ll_main).performClick();
        shown(HomeFragment.class, R.id.txtType);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(Arrays.asList("Entertainment", "Total Bundle"), shown(MainPakageFragment.class, R.id.tnxAlbumName));
        assertNotSame(home, top());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * A saved token of "Bearer x" replaces the one stored for the session; the list request is
     * expected to be refused with a toast starting ErrResponse and with the loading dialog closed.
     */
    @Test
    public void aRejectedTokenOnTheHomeListShowsErrResponse() throws Exception {
        TestSupport.saveSession(context, "alice@example.com", "alice123");
        PersistentUser.setToken(context, "Bearer x");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ErrResponse"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Recreates the screen (as a rotation does) while the opened fragment's list is loading. */
    private void recreateWhileLoading(Class<?> loading) throws Exception {
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(loading.isInstance(top()));
        // The half second lets the list request go out before the recreate, so its answer arrives
        // after the screen that asked for it is gone.
        Thread.sleep(500);
        controller.recreate();
        activity = controller.get();
        // After the recreate the package list must be on top again, so the late answer neither
        // opens nor fills the fragment that was loading.
        assertEquals(Arrays.asList("Entertainment", "Total Bundle"), shown(MainPakageFragment.class, R.id.tnxAlbumName));
    }

    /**
     * Checked twice: once while the type list is loading and once while an album list is loading.
     */
    @Test
    public void anAnswerThatArrivesAfterTheScreenWasRecreatedIsDropped() throws Exception {
        openHome("alice@example.com", "alice123");
        shown(MainPakageFragment.class, R.id.tnxAlbumName);
        top().getView().findViewById(R.id.ll_main).performClick();
        recreateWhileLoading(HomeFragment.class);
        top().getView().findViewById(R.id.ll_main).performClick();
        shown(HomeFragment.class, R.id.txtType);
        tapListRow(0);
        recreateWhileLoading(AlbumFragment.class);
    }

    @Test
    public void afterAFailedReloadTheShownRowsStillOpenTheirScreens() throws Exception {
        openHome("alice@example.com", "alice123");
        shown(MainPakageFragment.class, R.id.tnxAlbumName);
        // With the server down the refresh fails and shows a toast; once the server is back, the
        // rows already on screen must still open the type list.
        StoreServer.stopIfRunning();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        StoreServer.startOnce();
        top().getView().findViewById(R.id.ll_main).performClick();
        assertEquals(Arrays.asList("Bangla", "English"), shown(HomeFragment.class, R.id.txtType));

        tapListRow(0);
        shown(AlbumFragment.class, R.id.tnxAlbumName);
        StoreServer.stopIfRunning();
        // Pausing and resuming with the server down, then waiting until the loading dialog is
        // gone, leaves the album list usable; row 1 must still open its own two tracks once the
        // server is back.
        controller.pause().resume();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        StoreServer.startOnce();
        tapListRow(1);
        assertEquals(Arrays.asList("Mathe Mathe", "Ektara"), shown(PlayerFragment.class, R.id.txtTitle));
    }

    /**
     * Sends twelve packages inside an object keyed by id instead of an array, and expects the
     * adapter to hold all twelve with Package 12 at index 11.
     */
    @Test
    public void packagesSentAsAnObjectAreAllListed() throws Exception {
        TestSupport.saveSession(context, "alice@example.com", "alice123");
        JSONObject packages = new JSONObject();
        for (int i = 1; i <= 12; i++) {
            packages.put(String.valueOf(i), new JSONObject().put("id", String.valueOf(i))
                    .put("name", "Package " + i).put("image", "pkg1.png"));
        }
        byte[] body = new JSONObject().put("success", packages).toString().getBytes(StandardCharsets.UTF_8);
        StoreServer.stopIfRunning();
        // Takes StoreServer's port with a server that answers only user-packages; it is stopped in
        // the finally block so that StoreServer can be started again later.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", StoreServer.PORT), 0);
        server.createContext("/api/en/v0.1/user-packages", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            TestSupport.waitFor(() -> list.getAdapter() != null);
            PackageAdapter adapter = (PackageAdapter) list.getAdapter();
            assertEquals(12, adapter.getItemCount());
            assertEquals("Package 12", adapter.itemsList.get(11).getName());
        } finally {
            server.stop(0);
        }
    }
}
