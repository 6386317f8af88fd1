// Stand-in for the jcplayer library: a snapshot of the audio played through android.media.MediaPlayer.
package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

public class JcStatus {
    private final JcAudio jcAudio;
    private final long duration;
    private final long currentPosition;

    public JcStatus(JcAudio jcAudio, long duration, long currentPosition) {
        this.jcAudio = jcAudio;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public String toString() {
        String title = jcAudio == null ? null : jcAudio.getTitle();
        return "JcStatus{audio=" + title + ", duration=" + duration + ", position=" + currentPosition + "}";
    }
}
