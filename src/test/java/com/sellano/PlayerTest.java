/*
 * Drives the album player screen end to end. Setup saves a session, tells Robolectric's
 * MediaPlayer that three track URLs each last 5 s, opens home, swaps the album's player fragment
 * into the main container and waits until its list has three rows. Tests then click rows and
 * buttons and advance the paused main looper by hand, which moves the media clock and the player's
 * time updates together, and read the results back from the views. @After kills the player from
 * JcPlayerManager.getInstance so one test's track and notification don't carry into the next.
 */
package com.sellano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManager;
import com.example.jean.jcplayer.model.JcAudio;
import com.sellano.activity.HomeActivity;
import com.sellano.activity.PlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;

/** Playing: album 1 (Nodir Kule, Majhi Re, Dheu; 5 s each) played from its track list. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void openAlbum() throws Exception {
        TestSupport.saveSession(context, "alice@example.com", "alice123");
        for (int i = 1; i <= 3; i++) {
            // Each URL plays 5000 ms once prepared, and preparing takes 100 ms (the second
            // argument TestSupport.addMedia passes).
            TestSupport.addMedia("http://localhost:" + StoreServer.PORT + "/files/t" + i + ".wav", 5000);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Waits on home's own list, id recyclerview; list() reads the fragment's track list, whose
        // id is recyclerView.
        TestSupport.waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyclerview)).getAdapter() != null);
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, PlayerFragment.getInstance("1", "Nodir Gaan")).commit();
        // Tracks load over the network, so this polls until all three rows are bound; row() needs
        // that, since findViewHolderForAdapterPosition gives null for a row with no view.
        TestSupport.waitFor(() -> list() != null && list().getChildCount() == 3);
    }

    @After
    public void killPlayer() {
        JcPlayerManager.getInstance(context, null, null).get().kill();
    }

    private RecyclerView list() {
        // Null once another fragment has replaced the player fragment, as the first test checks.
        return home.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void click(View view) {
        view.performClick();
        // 150 ms covers the 100 ms preparation delay, so a clicked track is already prepared and
        // playing when click returns.
        tick(150);
    }

    private void click(int id) {
        click(home.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    @Test
    public void aTappedTrackPlaysWithItsTimeAndTheAlbumPlaysOnAndWraps() {
        // Row 1 is the second track; the click's 150 ms leaves it 50 ms into play, still shown as
        // 00:00.
        click(row(1));
        assertEquals("Majhi Re", text(R.id.txtCurrentMusic));
        assertEquals("00:05", text(R.id.txtDuration));
        assertEquals("00:00", text(R.id.txtCurrentDuration));
        tick(1000);
        assertEquals("00:01", text(R.id.txtCurrentDuration));
        assertEquals(1, ((SeekBar) home.findViewById(R.id.seekBar)).getProgress() / 1000);
        // One second in of five puts the row's progress bar at 1000 / 5000 × 100 = 20.
        assertEquals(20, ((ProgressBar) row(1).findViewById(R.id.progressSong)).getProgress());
        // 50 + 1000 + 4100 = 5150 ms of play passes the 5000 ms end, so the album moves on to the
        // next row.
        tick(4100);
        assertEquals("Dheu", text(R.id.txtCurrentMusic));
        // Dheu is the last row, so its end wraps play round to the first row.
        tick(5100);
        assertEquals("Nodir Kule", text(R.id.txtCurrentMusic));
        // Pause then play must resume the same track, checked on the player itself rather than on
        // the label.
        click(R.id.btnPause);
        click(R.id.btnPlay);
        assertEquals("Nodir Kule", JcPlayerManager.getInstance(context, null, home).get().getCurrentAudio().getTitle());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        tick(150);
        // Opening About replaces the player fragment, so its track list is gone.
        assertEquals(null, list());
        // Tapping the current-track title reopens the playing album, whose rows load again from
        // the network.
        click(R.id.txtCurrentMusic);
        TestSupport.waitFor(() -> list() != null && list().getChildCount() == 3);
        assertEquals("Dheu", ((TextView) row(2).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void repeatCyclesAllOneOffWithItsIconsAndShuffleItsIndicator() {
        // The screen starts in repeat-all, the repeat button with its indicator; each click then
        // moves all, one, off and back to all.
        assertTrue(shown(R.id.btnRepeat) && shown(R.id.btnRepeatIndicator) && !shown(R.id.btnRepeatOne));
        click(row(0));
        click(R.id.btnRepeat);
        assertTrue(!shown(R.id.btnRepeat) && shown(R.id.btnRepeatIndicator) && shown(R.id.btnRepeatOne));
        // 6500 ms more runs past the 5000 ms end, yet the same track is shown about a second into
        // a second run, since repeat-one restarts it.
        tick(6500);
        assertEquals("Nodir Kule", text(R.id.txtCurrentMusic));
        assertEquals("00:01", text(R.id.txtCurrentDuration));
        click(R.id.btnRepeatOne);
        assertTrue(shown(R.id.btnRepeat) && !shown(R.id.btnRepeatIndicator) && !shown(R.id.btnRepeatOne));
        click(R.id.btnRepeat);
        assertTrue(shown(R.id.btnRepeat) && shown(R.id.btnRepeatIndicator) && !shown(R.id.btnRepeatOne));

        click(R.id.btnRandom);
        assertTrue(shown(R.id.btnRandomIndicator));
        click(R.id.btnRandom);
        assertTrue(!shown(R.id.btnRandomIndicator));
    }

    @Test
    public void nextAndPreviousAtTheEndsWrapWithRepeatOnAndOff() {
        click(row(0));
        // Previous on the first row wraps to the last, and next wraps back, with repeat-all on.
        click(R.id.btnPrev);
        assertEquals("Dheu", text(R.id.txtCurrentMusic));
        click(R.id.btnNext);
        assertEquals("Nodir Kule", text(R.id.txtCurrentMusic));

        // Two clicks take repeat from all through one to off.
        click(R.id.btnRepeat);
        click(R.id.btnRepeatOne);
        tick(1000);
        // With repeat off, previous on the first row a second in restarts that track at 00:00
        // instead of wrapping.
        click(R.id.btnPrev);
        assertEquals("Nodir Kule", text(R.id.txtCurrentMusic));
        assertEquals("00:00", text(R.id.txtCurrentDuration));
        click(R.id.btnNext);
        click(R.id.btnNext);
        assertEquals("Dheu", text(R.id.txtCurrentMusic));
        // Next on the last row still wraps to the first with repeat off.
        click(R.id.btnNext);
        assertEquals("Nodir Kule", text(R.id.txtCurrentMusic));
    }

    @Test
    public void pauseHoldsPlayResumesDragSeeksAndLeavingWhilePlayingNotifies() {
        click(row(0));
        click(R.id.btnPause);
        assertTrue(shown(R.id.btnPlay) && !shown(R.id.btnPause));
        // Leaving the screen while paused posts no notification; the last step shows leaving while
        // playing posts exactly one.
        controller.pause();
        assertEquals(0, notifications());
        controller.resume();
        // Paused 50 ms into the track, two seconds of looper time leave the shown time at 00:00.
        tick(2000);
        assertEquals("00:00", text(R.id.txtCurrentDuration));
        click(R.id.btnPlay);
        assertTrue(!shown(R.id.btnPlay) && shown(R.id.btnPause));
        tick(1000);
        assertEquals("00:01", text(R.id.txtCurrentDuration));

        SeekBar seekBar = home.findViewById(R.id.seekBar);
        // Calls the seek bar listener as a user drag to 3000 ms would; a second later the time
        // reads 00:03 and the bar has moved past 3000.
        home.onProgressChanged(seekBar, 3000, true);
        tick(1000);
        assertEquals("00:03", text(R.id.txtCurrentDuration));
        assertTrue(seekBar.getProgress() > 3000);

        controller.pause();
        assertEquals(1, notifications());
    }

    @Test
    public void aTrackWithABadPathIsReported() {
        JcAudio bad = JcAudio.createFromURL("Bad", "not a url");
        ArrayList<JcAudio> playlist = new ArrayList<>();
        playlist.add(bad);
        // A path that is not a network URL is reported by a toast naming the path.
        home.onSongSelected("9", "Broken", playlist, bad);
        assertEquals("not a url with problems", ShadowToast.getTextOfLatestToast());
    }
}
