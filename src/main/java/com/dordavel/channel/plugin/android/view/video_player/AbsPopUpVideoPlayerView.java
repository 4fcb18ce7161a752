package com.dordavel.channel.plugin.android.view.video_player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A video in a popup: it starts by itself, muted, once ready.
 */
public abstract class AbsPopUpVideoPlayerView extends AbsVideoPlayerView {
    protected MediaPlayer mediaPlayer;

    public AbsPopUpVideoPlayerView(Context context) {
        this(context, null);
    }

    public AbsPopUpVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView.setOnPreparedListener(player -> startMuted(this, player));
    }

    /** The player is ready: it plays muted. */
    public static void startMuted(AbsPopUpVideoPlayerView view, Object player) {
        if (player instanceof MediaPlayer) {
            view.mediaPlayer = (MediaPlayer) player;
            view.mediaPlayer.setVolume(0f, 0f);
            view.videoView.start();
        }
    }
}
