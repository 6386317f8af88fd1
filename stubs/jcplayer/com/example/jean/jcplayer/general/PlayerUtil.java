// Stand-in for the jcplayer library: time formatting for audio played through android.media.MediaPlayer.
package com.example.jean.jcplayer.general;

import java.util.Locale;

public final class PlayerUtil {
    private PlayerUtil() {
    }

    public static String toTimeSongString(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
