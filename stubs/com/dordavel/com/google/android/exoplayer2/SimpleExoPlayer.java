// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2;

import android.media.MediaPlayer;

/** A player; here played by the platform's media player. */
public class SimpleExoPlayer {
    private final MediaPlayer mediaPlayer;

    public SimpleExoPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Where playback is, in milliseconds. */
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }
}
