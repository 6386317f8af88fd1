// Stand-in for the jcplayer library: told when a path cannot be played through android.media.MediaPlayer.
package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
