/*
 * Runs the main screen: a navigation drawer that swaps pages into main_container, and a shared
 * audio player bar driven by JcPlayerManager. Drawer choices reach the HomeModel presenter as page
 * numbers, and setViewFragment maps a number to a fragment and replaces the container.
 * onPlayListLoaded and onSongSelected hand tracks to the player, whose callbacks onPreparedAudio,
 * onTimeChanged and onCompletedAudio update the seek bar, time labels and any visible
 * PlayerFragment. The playlist fields, currentJcAudio and the loaded album name and ID carry state
 * between these callbacks and the buttons in onClick, all of which need the player created in
 * initUI during onCreate.
 */
package com.sellano.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellano.R;
import com.sellano.activity.auth.ProfileActivity;
import com.sellano.activity.auth.SignInActivity;
import com.sellano.activity.mvp.model.HomeModel;
import com.sellano.activity.mvp.view.HomeView;
import com.sellano.fragment.AboutFragment;
import com.sellano.fragment.FeebookFragment;
import com.sellano.fragment.MainPakageFragment;
import com.sellano.fragment.PakageFragment;
import com.sellano.model.NewAlbumModel;
import com.sellano.util.ConestantValue;
import com.sellano.util.PersistentUser;
import com.example.jean.jcplayer.JcPlayerManager;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.PlayerUtil;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        HomeView, OnInvalidPathListener, JcPlayerManagerListener,
        PlayerFragment.OnInteractionListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Tracks used for the wrap-around index checks in next, previous and completion handling;
     * onSongSelected sets it, and every onClick call replaces it with the player's current
     * playlist.
     */
    public List<JcAudio> playlist;
    List<NewAlbumModel> allalbums;
    /**
     * Set by onSongSelected and pushed back into the player by onCompletedAudio before it looks up
     * the finished track's position.
     */
    ArrayList<JcAudio> allmusic;
    /**
     * Makes onPlayListLoaded switch repeat on only the first time it runs in this activity
     * instance.
     */
    boolean repeat = false;
    /**
     * Name of the album whose tracks the player holds, compared in onSongSelected to tell a new
     * album from the same one; empty until the first selection.
     */
    String loadedPlaylistName = "";
    /**
     * Passed with the name to PlayerFragment.getInstance when the current-track label is tapped.
     */
    String loadedPlaylistID = "";
    ProgressBar progressBarPlayer;
    private Context mContext;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    private HomeModel presenter;
    private Intent gotoNext;
    private ConstraintLayout playerView;
    /**
     * Null until the first song is selected, and prev, play and next return early while it is
     * null; onPreparedAudio later replaces it with each track the player prepares.
     */
    private JcAudio currentJcAudio;
    /**
     * Replaced in onPlayListLoaded and onSongSelected with the instance returned for the new
     * playlist, so every later call goes to that one.
     */
    private JcPlayerManager jcPlayerManager;

    private static final String TAG = HomeActivity.class.getSimpleName();

    TextView txtCurrentMusic;
    TextView txtCurrentDuration;

    TextView txtDuration;
    SeekBar seekBar;

    ImageButton btnRandom;
    ImageButton btnRandomIndicator;
    ImageButton btnPlay;
    ImageButton btnRepeat;
    ImageButton btnRepeatIndicator;
    ImageButton btnRepeatOne;
    ImageButton btnPause;
    ImageButton btnNext;
    ImageButton btnPrev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Makes the hardware volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The status bar colour can only be set from API 21 on, and it only shows once bar
        // backgrounds are drawn by the window and the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorStatusBar));
        }

        mContext = this;

        // Assigned before the presenter is created because setViewFragment, which shows every
        // page, commits its transactions through it.
        fragmentManager = getSupportFragmentManager();
        //======= Presenter-Interactor Initialization
        presenter = new HomeModel(this, this);

        //======= Set Fragmant on startup
        presenter.setFragment(0);

        //======= UI initialization Here
        initUI();

        // onSongSelected puts the album name in the title, so when the back stack changes and the
        // package list is on top again, the app name is restored.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment currentFrag = fragmentManager.findFragmentById(R.id.main_container);
                if (currentFrag instanceof MainPakageFragment) {
                    HomeActivity.this.setTitle(getString(R.string.app_name));
                }
            }
        });

    }

    /**
     * The toolbar is made the action bar before the drawer toggle is built around it, and the
     * player views are bound last.
     */
    private void initUI() {
        //======= Setup Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //======= Setup drawer layout
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        //======= Setup navigation view
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // set username in left menu navigation
        TextView txtuserName = navigationView.getHeaderView(0).findViewById(R.id.txtuserName);
        // The user name is read once here and not refreshed later by this class.
        txtuserName.setText(PersistentUser.getUserName(mContext));

        //======= Player view initialization
        initPlayerView();

    }

    private void initPlayerView() {
        // The player starts with an empty playlist and has this activity as its listener, so its
        // events reach the callbacks further down.
        jcPlayerManager = JcPlayerManager.getInstance(mContext, new ArrayList<JcAudio>(), this).get();
        playerView = findViewById(R.id.relativeLayout);
        txtCurrentMusic = findViewById(R.id.txtCurrentMusic);
        txtCurrentDuration = findViewById(R.id.txtCurrentDuration);
        txtDuration = findViewById(R.id.txtDuration);

        seekBar = findViewById(R.id.seekBar);

        btnRandom = findViewById(R.id.btnRandom);
        btnRandomIndicator = findViewById(R.id.btnRandomIndicator);
        btnPlay = findViewById(R.id.btnPlay);
        btnRepeat = findViewById(R.id.btnRepeat);
        btnRepeatIndicator = findViewById(R.id.btnRepeatIndicator);
        btnRepeatOne = findViewById(R.id.btnRepeatOne);
        btnPause = findViewById(R.id.btnPause);
        btnNext = findViewById(R.id.btnNext);

        progressBarPlayer = findViewById(R.id.progressBarPlayer);

        btnPrev = findViewById(R.id.btnPrev);

        btnPlay.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        btnRepeatOne.setOnClickListener(this);
        btnRandom.setOnClickListener(this);
        // The player area and the track title are routed to onClick as well; only the title has a
        // case there, which opens the player page.
        playerView.setOnClickListener(this);
        txtCurrentMusic.setOnClickListener(this);

        // Seek bar changes come back to onProgressChanged and the touch-tracking methods below.
        seekBar.setOnSeekBarChangeListener(this);

    }

    // show a player notification while audio keeps playing
    @Override
    public void onPause() {
        super.onPause();
        if (jcPlayerManager.isPlaying()) {
            jcPlayerManager.createNewNotification(R.drawable.app_logo);
        }
    }

    // release the player if nothing is playing
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("mytag", "on destroy");

        if (!jcPlayerManager.isPlaying()) {
            jcPlayerManager.kill();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Home, package, feedback and about go to the presenter as pages 0, 1, 2 and 5; profile
        // starts its own activity and logout opens a confirmation dialog.
        switch (id) {
            case R.id.nav_home:
                presenter.setFragment(0);
                break;
            case R.id.nav_pakage:
                presenter.setFragment(1);
                break;
            case R.id.nav_profile:
                gotoNext = new Intent(mContext, ProfileActivity.class);
                startActivity(gotoNext);
                break;
            case R.id.nav_feedback:
                presenter.setFragment(2);
                break;
            case R.id.nav_share:
                // Share the app with others
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Crystal Music App : https://play.google.com/store/apps/details?id=com.sellano");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                // After the share sheet starts, the home page is shown again behind it.
                presenter.setFragment(0);
                break;
            case R.id.nav_about:
                presenter.setFragment(5);
                break;
            case R.id.nav_logout:
                logoutPopUp();
                break;
        }
        // The drawer closes for every item, including logout, whose dialog stays on top.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @Override
    public void setViewFragment(int viewPage) {
        // Page numbers map to fragments as 0 home list, 1 package, 2 feedback, 5 about; any other
        // number keeps whatever fragment was chosen before.
        if (viewPage == 0) {
            fragment = new MainPakageFragment();
        } else if (viewPage == 1) {
            fragment = new PakageFragment();
        } else if (viewPage == 2) {
            fragment = new FeebookFragment();
        } else if (viewPage == 5) {
            fragment = new AboutFragment();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The replace is not added to the back stack, so Back from these pages does not step
        // through earlier pages.
        transaction.replace(R.id.main_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first; otherwise the default handling pops the back stack (for
        // example a PlayerFragment added from the title) or finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A backButton value of 1 shows the package list once and is reset to 0.
        if (ConestantValue.backButton == 1) {
            // Calls setViewFragment directly rather than going through the presenter.
            setViewFragment(0);
            ConestantValue.backButton = 0;
        }
    }

    /**
     * The dialog uses a translucent full-screen theme and cannot be cancelled, so it only goes
     * away through the close or logout label.
     */
    public void logoutPopUp() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_logout);
        dialog.setCancelable(false);

        TextView txtClose = dialog.findViewById(R.id.txtClose);
        TextView txtLogout = dialog.findViewById(R.id.txtLogout);

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Stored user data is cleared and the player is paused and released before sign-in
                // starts; finishAffinity then closes every activity of this task, so Back cannot
                // return here.
                PersistentUser.resetAllData(mContext);
                jcPlayerManager.pauseAudio();
                jcPlayerManager.kill();

                startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                HomeActivity.this.finishAffinity();
                dialog.dismiss();
            }
        });
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**********
     *
     * JCPlayer
     *
     **********/


    @Override
    public void onPathError(@NonNull JcAudio jcAudio) {
        // The toast shows the path of the track the player could not open.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPreparedAudio(@NonNull final JcStatus jcStatus) {
        Log.i(TAG, "on prepare audio:" + jcStatus.toString());
        // Play resumes the track that is loaded now, also after the player moved on by itself.
        currentJcAudio = jcStatus.getJcAudio();

        txtCurrentMusic.setText(currentJcAudio.getTitle());

        // Loading is over, so the spinner hides and the pause button shows while the new track
        // plays.
        dismissProgressBar();
        resetPlayerInfo();
        // resetPlayerInfo blanks the title, so it is set again here.
        txtCurrentMusic.setText(jcStatus.getJcAudio().getTitle());
        txtCurrentMusic.setVisibility(View.VISIBLE);
        // The duration is cast to int and becomes the seek bar maximum, so onTimeChanged can feed
        // positions in the same units; for example, a 215000 ms track gives a max of 215000 and a
        // label built from that value.
        int duration = (int) jcStatus.getDuration();
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putInt("currentPlayingSongDuration", duration)
                .apply();
        seekBar.setMax(duration);
        txtDuration.setText(PlayerUtil.toTimeSongString(duration));
    }

    /**
     * Clears the title, puts the bar at 0 and sets both time labels to play_initial_time on the UI
     * thread.
     */
    private void resetPlayerInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtCurrentMusic.setText("");
                seekBar.setProgress(0);
                txtDuration.setText(getString(R.string.play_initial_time));
                txtCurrentDuration.setText(getString(R.string.play_initial_time));
            }
        });
    }

    /**
     * Reapplies allmusic, then finds the finished track: if it is found and is not the last, the
     * player advances; if it is the last or not found (-1), playback restarts at playlist[0]. For
     * example, with five tracks, index 2 leads to nextAudio and index 4 to playlist[0]. Any
     * exception is printed and not rethrown.
     */
    @Override
    public void onCompletedAudio() {
        try {
            // Clears any PlayerFragment progress before the track changes.
            updateProgress(null, 0f);

            jcPlayerManager.setPlaylist(allmusic);

            int currentIndex = jcPlayerManager.getPlaylist().indexOf(jcPlayerManager.getCurrentAudio());
            Log.i("mytag", "current audio index: " + currentIndex);

            if (currentIndex != playlist.size() - 1 && currentIndex != -1) {
                // The spinner hides both play and pause until onPreparedAudio runs for the next
                // track.
                showProgressBar();
                jcPlayerManager.nextAudio();
            } else {
                showProgressBar();
                jcPlayerManager.playAudio(playlist.get(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paused, continue and playing events are only logged; the buttons are switched in onClick and
     * the progress helpers.
     */
    @Override
    public void onPaused(@NonNull JcStatus jcStatus) {
        Log.i(TAG, "on paused:" + jcStatus.toString());
    }

    @Override
    public void onContinueAudio(@NonNull JcStatus jcStatus) {
        Log.i(TAG, "on continue audio:" + jcStatus.toString());
    }

    @Override
    public void onPlaying(@NonNull JcStatus jcStatus) {
        Log.i(TAG, "on playing:" + jcStatus.toString());
    }

    @Override
    public void onTimeChanged(@NonNull final JcStatus jcStatus) {
        Log.i(TAG, "on time changed");
        // The position in milliseconds goes straight into the seek bar, whose max is the duration
        // set in onPreparedAudio; the label update is posted to its view.
        final int currentPosition = (int) jcStatus.getCurrentPosition();

        seekBar.setProgress(currentPosition);
        txtCurrentDuration.post(new Runnable() {
            @Override
            public void run() {
                txtCurrentDuration.setText(PlayerUtil.toTimeSongString(currentPosition));
            }
        });
        updateProgress(jcStatus);
    }

    @Override
    public void onJcpError(@NonNull Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStopped(@NonNull JcStatus jcStatus) {
    }


    /*****************************
     * update progress on playlist
     ******************************/

    private void updateProgress(final JcStatus jcStatus) {
        Log.d(TAG, "Song title = " + jcStatus.getJcAudio().getTitle() +
                ", song duration = " + jcStatus.getDuration() + "\n song position = " + jcStatus.getCurrentPosition());
        // Fragment lookup and update run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is 1 - (duration - position) / duration; for example, duration 200000
                // and position 50000 give 1 - 0.75 = 0.25.
                float oneMinusProgress = (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition())
                        / jcStatus.getDuration();
                float progress = (1f - oneMinusProgress);
                updateProgress(jcStatus.getJcAudio(), progress);
            }
        });
    }

    /**
     * Progress goes to a PlayerFragment only when it is the fragment in main_container; otherwise
     * it is dropped.
     */
    private void updateProgress(JcAudio jcAudio, float progress) {
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_container);
        if (currentFragment != null && currentFragment instanceof PlayerFragment) {
            ((PlayerFragment) currentFragment).updateProgress(jcAudio, progress);
        }
    }


    /**
     * Callback method on playlist loaded
     */
    @Override
    public void onPlayListLoaded(String playlistName, ArrayList<JcAudio> playlist) {
        // The player is fetched with the new playlist, and the playlist is then set on it again
        // explicitly.
        jcPlayerManager = JcPlayerManager.getInstance(mContext, playlist, this).get();

        jcPlayerManager.setPlaylist(playlist);
        // Activate repeat mode only once
        if (!repeat) {
            // performClick runs the repeat branch of onClick, which turns repeat on through the
            // player and updates the repeat buttons.
            btnRepeat.performClick();
            repeat = true;
        }

    }


    /**
     * Callback method on track selection (user tapped on any of the track in playlist)
     */
    @Override
    public void onSongSelected(String currentAlbumID, String currentAlbumName, ArrayList<JcAudio> playlist, JcAudio selectedSong) {
        Log.d("HACTIVITY", "ON SONG SELECTED: Playlist Size: " + playlist.size());
        Log.i("mytag", "playlist size: " + playlist.size() + "loaded: " + loadedPlaylistName + ", requested: " + currentAlbumName);
        // Albums are told apart by name, not ID; only a new name changes the remembered name and
        // ID used to reopen the player page.
        if (!loadedPlaylistName.equals(currentAlbumName)) {
            Log.i("mytag", "first track of playlist: " + playlist.get(0).getTitle());
            loadedPlaylistName = currentAlbumName;
            loadedPlaylistID = currentAlbumID;
            jcPlayerManager = JcPlayerManager.getInstance(mContext, playlist, this).get();
            this.playlist = playlist;
            jcPlayerManager.setPlaylist(playlist);
        }
        // Whatever the album, the lists and the player's playlist are replaced with the tracks
        // passed in before the chosen song starts.
        this.playlist = playlist;
        allmusic = playlist;
        jcPlayerManager = JcPlayerManager.getInstance(mContext, playlist, this).get();
        Log.d("HACTIVITY", "ON SONG SELECTED: " + playlist.toString());
        jcPlayerManager.setPlaylist(playlist);
        currentJcAudio = selectedSong;
        // The player bar becomes visible with the first selection, and the spinner shows until the
        // track is prepared.
        playerView.setVisibility(View.VISIBLE);
        showProgressBar();
        jcPlayerManager.playAudio(selectedSong);
        setTitle(currentAlbumName);
    }


    /**
     * Loading state: spinner shown, play and pause both hidden; dismissProgressBar ends it with
     * pause showing.
     */
    private void showProgressBar() {
        progressBarPlayer.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.GONE);
    }

    private void dismissProgressBar() {
        progressBarPlayer.setVisibility(View.GONE);
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
    }


    /***************
     *
     * Player View
     *
     ***************/

    // click listener for controls of global player
    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // Each click first copies the player's playlist so the index checks below use the tracks
        // it actually holds.
        playlist = jcPlayerManager.getPlaylist();
        switch (vID) {
            case R.id.btnRepeat:
            case R.id.btnRepeatOne:
                jcPlayerManager.activeRepeat();
                // The buttons follow the flags read back from the player after the call, not which
                // of the two buttons was tapped.
                boolean repeatModeActivated = jcPlayerManager.getRepeatPlaylist() || jcPlayerManager.getRepeatCurrAudio();

                // btnRepeat shows by default and gives way to btnRepeatOne only when the current
                // track repeats; the indicator shows for either repeat mode.
                btnRepeat.setVisibility(View.VISIBLE);
                btnRepeatOne.setVisibility(View.GONE);
                if (repeatModeActivated) {
                    Log.i("mytag", "repeat mode: " + repeatModeActivated);
                    btnRepeatIndicator.setVisibility(View.VISIBLE);
                } else {
                    btnRepeatIndicator.setVisibility(View.GONE);
                }

                if (jcPlayerManager.getRepeatCurrAudio()) {
                    btnRepeatOne.setVisibility(View.VISIBLE);
                    btnRepeat.setVisibility(View.GONE);
                }
                break;

            case R.id.btnPrev:
                // currentJcAudio is set by onSongSelected and by each prepared track. Until the
                // first selection, prev, play and next do nothing.
                if (currentJcAudio == null) {
                    return;
                }
                try {
                    // With playlist repeat or shuffle the player steps back itself; otherwise the
                    // first track (index 0) is replayed instead of stepping back, for example
                    // index 0 replays playlist[0] and index 3 calls previousAudio.
                    if (jcPlayerManager.getRepeatPlaylist() || jcPlayerManager.getOnShuffleMode()) {
                        showProgressBar();
                        jcPlayerManager.previousAudio();
                    } else {

                        int currentIndex = jcPlayerManager.getPlaylist().indexOf(jcPlayerManager.getCurrentAudio());
                        Log.i("mytag", "current audio index: " + currentIndex);

                        if (currentIndex != 0) {
                            showProgressBar();
                            jcPlayerManager.previousAudio();
                        } else {
                            jcPlayerManager.playAudio(playlist.get(0));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btnPlay:
                if (currentJcAudio == null) {
                    return;
                }
                // Play resumes currentJcAudio, and the buttons are swapped at once instead of
                // waiting for a player callback.
                jcPlayerManager.playAudio(currentJcAudio);
                btnPause.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.GONE);
                break;
            case R.id.btnPause:
                // Pause has no null check on currentJcAudio and swaps the buttons at once.
                jcPlayerManager.pauseAudio();
                btnPause.setVisibility(View.GONE);
                btnPlay.setVisibility(View.VISIBLE);
                break;

            case R.id.btnNext:
                if (currentJcAudio == null) {
                    return;
                }
                try {
                    if (jcPlayerManager.getRepeatPlaylist() || jcPlayerManager.getOnShuffleMode()) {
                        showProgressBar();
                        jcPlayerManager.nextAudio();
                    } else {

                        int currentIndex = jcPlayerManager.getPlaylist().indexOf(jcPlayerManager.getCurrentAudio());
                        Log.i("mytag", "current audio index: " + currentIndex);

                        // Without repeat or shuffle the last track wraps to the first: with five
                        // tracks, index 4 plays playlist[0], while index 3 or a missing track (-1)
                        // calls nextAudio.
                        if (currentIndex != playlist.size() - 1) {
                            showProgressBar();
                            jcPlayerManager.nextAudio();
                        } else {
                            jcPlayerManager.playAudio(playlist.get(0));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnRandom:
                // Shuffle is flipped, and the indicator follows the value read back from the
                // player.
                jcPlayerManager.setOnShuffleMode(!jcPlayerManager.getOnShuffleMode());
                btnRandomIndicator.setVisibility(jcPlayerManager.getOnShuffleMode() ? View.VISIBLE : View.GONE);
                break;
            case R.id.txtCurrentMusic:
                Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_container);
                if (!(currentFragment instanceof PlayerFragment)) {
                    // The player page is added to the back stack so Back returns to the previous
                    // page; commitAllowingStateLoss lets the commit run even after the state has
                    // been saved.
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_container,
                                    PlayerFragment.getInstance(loadedPlaylistID, loadedPlaylistName))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();

                }
                break;

        }

    }

    //==============================
    // callback listeners of seek bar
    //==============================
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no current track, the bar is held at 0 and drags are ignored.
        if (jcPlayerManager.getCurrentAudio() == null) {
            seekBar.setProgress(0);
            return;
        }

        // Only drags seek; setProgress calls from onTimeChanged also reach here with fromUser
        // false, so they do not seek.
        if (fromUser) {
            jcPlayerManager.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (jcPlayerManager.getCurrentAudio() != null) {
            // The spinner shows while the bar is being dragged.
            showProgressBar();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (jcPlayerManager.getCurrentAudio() == null) {
            return;
        }
        // After the drag the pause button shows again, unless the player is paused, in which case
        // play is shown.
        dismissProgressBar();

        if (jcPlayerManager.isPaused()) {
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        }
    }


    //============================================
    // action bare menu with refresh and other menu items
    //============================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu, which holds the refresh item.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // do the refresh
            Fragment currentFrag = fragmentManager.findFragmentById(R.id.main_container);
            // The home list reloads in place when it is on top; otherwise the whole back stack is
            // cleared and a new home list is shown with the "force" argument set to true.
            if (currentFrag instanceof MainPakageFragment) {
                ((MainPakageFragment) currentFrag).loadPackages();
            } else {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                MainPakageFragment mainPakageFragment = new MainPakageFragment();
                Bundle args = new Bundle();
                args.putBoolean("force", true);
                mainPakageFragment.setArguments(args);
                fragmentManager.beginTransaction().replace(R.id.main_container, mainPakageFragment)
                        .commitAllowingStateLoss();
            }
        }

        return super.onOptionsItemSelected(item);
    }


}
