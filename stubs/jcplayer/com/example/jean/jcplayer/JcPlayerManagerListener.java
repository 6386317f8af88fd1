// Stand-in for the jcplayer library: callbacks for audio played through android.media.MediaPlayer.
package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {
    void onPreparedAudio(JcStatus status);
    void onCompletedAudio();
    void onPaused(JcStatus status);
    void onContinueAudio(JcStatus status);
    void onPlaying(JcStatus status);
    void onTimeChanged(JcStatus status);
    void onJcpError(Throwable throwable);
    void onStopped(JcStatus status);
}
