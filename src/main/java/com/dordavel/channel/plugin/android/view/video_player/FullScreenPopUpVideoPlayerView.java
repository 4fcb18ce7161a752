/*
 * Puts two sound buttons at the bottom end, and only one is visible at a time. The parent starts
 * the video muted, so the muted-state button shows first. setVolume sets the MediaPlayer's volume,
 * once the parent has captured it on prepare, and swaps which button is visible.
 */
package com.dordavel.channel.plugin.android.view.video_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

/**
 * A video in a full-screen popup, with a sound button.
 */
public class FullScreenPopUpVideoPlayerView extends AbsPopUpVideoPlayerView {
    private final ImageButton volumeOnButton;
    private final ImageButton volumeOffButton;

    public FullScreenPopUpVideoPlayerView(Context context) {
        this(context, null);
    }

    public FullScreenPopUpVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        volumeOnButton = new ImageButton(context);
        volumeOnButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        volumeOnButton.setOnClickListener(v -> handleVolumeOnClick(this, v));
        volumeOffButton = new ImageButton(context);
        volumeOffButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        volumeOffButton.setOnClickListener(v -> handleVolumeOffClick(this, v));
        addView(volumeOnButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        addView(volumeOffButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Hidden at start to match the muted playback the parent begins with.
        volumeOnButton.setVisibility(GONE);
    }

    private void setVolume(boolean on) {
        // Before the video is prepared, mediaPlayer is null and only the buttons change.
        if (mediaPlayer != null) {
            float volume = on ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        }
        volumeOnButton.setVisibility(on ? VISIBLE : GONE);
        volumeOffButton.setVisibility(on ? GONE : VISIBLE);
    }

    /** The "sound on" button is shown while the sound is on: a tap mutes. */
    public static void handleVolumeOnClick(FullScreenPopUpVideoPlayerView view, View v) {
        view.setVolume(false);
    }

    /**
     * Shown while muted: a tap turns the sound on at full volume, 1.0 on both channels.
     */
    public static void handleVolumeOffClick(FullScreenPopUpVideoPlayerView view, View v) {
        view.setVolume(true);
    }
}
