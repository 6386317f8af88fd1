// Stand-in for the jcplayer library: one shared player that plays through android.media.MediaPlayer.
package com.example.jean.jcplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This stub plays each track on its own MediaPlayer in the app process, whereas jcplayer plays
 * through its own bound JcPlayerService.
 */
public class JcPlayerManager {
    private static final int NOTIFICATION_ID = 100;
    private static final String CHANNEL_ID = "jcplayer";
    private static final long TICK_MS = 1000;
    private static JcPlayerManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Runnable tick = this::onTick;

    private JcPlayerManagerListener listener;
    private List<JcAudio> playlist = new ArrayList<>();
    private MediaPlayer player;
    private JcAudio currentAudio;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean repeatPlaylist;
    private boolean repeatCurrAudio;
    private boolean shuffle;

    private JcPlayerManager(Context context, List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        setPlaylist(playlist);
    }

    public static WeakReference<JcPlayerManager> getInstance(Context context, List<JcAudio> playlist,
                                                             JcPlayerManagerListener listener) {
        if (instance == null) {
            instance = new JcPlayerManager(context, playlist, listener);
        } else {
            instance.listener = listener;
        }
        return new WeakReference<>(instance);
    }

    public void setPlaylist(List<JcAudio> playlist) {
        this.playlist = playlist == null ? new ArrayList<JcAudio>() : playlist;
    }

    public List<JcAudio> getPlaylist() {
        return playlist;
    }

    public void playAudio(JcAudio audio) {
        if (audio == currentAudio && paused && player != null) {
            player.start();
            paused = false;
            playing = true;
            if (listener != null) {
                listener.onContinueAudio(status());
            }
            startTicking();
            return;
        }
        // Only http and https URLs pass this check in this stub, and its JcAudio is only ever
        // built from a URL; jcplayer also plays raw resources, assets and file paths.
        if (audio == null || !URLUtil.isNetworkUrl(audio.getPath())) {
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(audio);
            }
            return;
        }
        releasePlayer();
        currentAudio = audio;
        player = new MediaPlayer();
        try {
            player.setDataSource(audio.getPath());
            player.setOnPreparedListener(this::onPrepared);
            player.setOnCompletionListener(this::onCompletion);
            player.setOnErrorListener(this::onError);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            releasePlayer();
            if (listener != null) {
                listener.onJcpError(e);
            }
        }
    }

    public void pauseAudio() {
        if (!playing || player == null) {
            return;
        }
        player.pause();
        playing = false;
        paused = true;
        stopTicking();
        if (listener != null) {
            listener.onPaused(status());
        }
    }

    public void nextAudio() {
        move(1);
    }

    public void previousAudio() {
        move(-1);
    }

    public void seekTo(int ms) {
        if (player != null) {
            player.seekTo(ms);
        }
    }

    public void activeRepeat() {
        if (!repeatPlaylist && !repeatCurrAudio) {
            repeatPlaylist = true;
        } else if (repeatPlaylist) {
            repeatPlaylist = false;
            repeatCurrAudio = true;
        } else {
            repeatCurrAudio = false;
        }
    }

    public boolean getRepeatPlaylist() {
        return repeatPlaylist;
    }

    public boolean getRepeatCurrAudio() {
        return repeatCurrAudio;
    }

    public boolean getOnShuffleMode() {
        return shuffle;
    }

    public void setOnShuffleMode(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public JcAudio getCurrentAudio() {
        return currentAudio;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    @SuppressWarnings("deprecation")
    public void createNewNotification(int iconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // This stub's notification carries only the title and a Playing or Paused line, with no
        // play, pause, next or previous buttons, unlike jcplayer's player notification.
        builder.setSmallIcon(iconRes)
                .setContentTitle(currentAudio == null ? "" : currentAudio.getTitle())
                .setContentText(playing ? "Playing" : "Paused");
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void kill() {
        stopTicking();
        JcStatus last = status();
        releasePlayer();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        if (currentAudio != null && listener != null) {
            listener.onStopped(last);
        }
        if (instance == this) {
            instance = null;
        }
    }

    private void move(int step) {
        int size = playlist.size();
        if (size == 0) {
            return;
        }
        int index = playlist.indexOf(currentAudio);
        int target;
        if (shuffle) {
            do {
                target = random.nextInt(size);
            } while (size > 1 && target == index);
        } else {
            target = index + step;
            if (target >= size || target < 0) {
                if (!repeatPlaylist) {
                    return;
                }
                target = target < 0 ? size - 1 : 0;
            }
        }
        playAudio(playlist.get(target));
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        playing = true;
        paused = false;
        if (listener != null) {
            JcStatus status = status();
            listener.onPreparedAudio(status);
            listener.onPlaying(status);
        }
        startTicking();
    }

    private void onCompletion(MediaPlayer mp) {
        stopTicking();
        if (repeatCurrAudio) {
            mp.seekTo(0);
            mp.start();
            playing = true;
            if (listener != null) {
                listener.onPlaying(status());
            }
            startTicking();
            return;
        }
        playing = false;
        paused = false;
        if (listener != null) {
            listener.onCompletedAudio();
        }
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        stopTicking();
        prepared = false;
        playing = false;
        paused = false;
        if (listener != null) {
            listener.onJcpError(new Exception("Player error: what=" + what + ", extra=" + extra));
        }
        return true;
    }

    private JcStatus status() {
        long duration = 0;
        long position = 0;
        if (player != null && prepared) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
        }
        return new JcStatus(currentAudio, duration, position);
    }

    private void onTick() {
        if (listener != null) {
            listener.onTimeChanged(status());
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void startTicking() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void stopTicking() {
        handler.removeCallbacks(tick);
    }

    private void releasePlayer() {
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
        paused = false;
    }
}
