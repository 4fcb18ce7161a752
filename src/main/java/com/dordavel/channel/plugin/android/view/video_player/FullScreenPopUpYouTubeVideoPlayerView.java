/*
 * A full-screen pop-up YouTube player view that adds a mute/unmute button pair on top of the
 * inherited player. Each constructor calls init after the superclass constructor, and init finds
 * both buttons in the layout, wires their clicks and starts muted. Both clicks go through
 * applyVolumeButton, which mutes or unmutes the inherited youTubePlayer when it is set, toggles
 * which button is visible and reports the new state through changeVideoVolumeState.
 */
package com.dordavel.channel.plugin.android.view.video_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.extension.Views;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class FullScreenPopUpYouTubeVideoPlayerView extends AbsPopUpYouTubeVideoPlayerView {

    private View buttonVideoVolumeOn;
    private View buttonVideoVolumeOff;

    public FullScreenPopUpYouTubeVideoPlayerView(Context context) {
        super(context);
        init();
    }

    public FullScreenPopUpYouTubeVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenPopUpYouTubeVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ch_view_popup_fullscreen_youtube_video_player;
    }

    private void init() {
        buttonVideoVolumeOn = findViewById(R.id.ch_buttonVideoVolumeOn);
        buttonVideoVolumeOff = findViewById(R.id.ch_buttonVideoVolumeOff);

        buttonVideoVolumeOn.setOnClickListener((View v) -> handleVolumeOnClick(v));
        buttonVideoVolumeOff.setOnClickListener((View v) -> handleVolumeOffClick(v));

        // Starts muted; if youTubePlayer is still null here, only the buttons and the reported
        // state change, not the player.
        applyVolumeButton(false);
    }

    // The "volume on" button is shown while sound is on, so clicking it mutes
    private void handleVolumeOnClick(View v) {
        applyVolumeButton(false);
    }

    /**
     * Lets code outside the class trigger the private mute handler on a given view.
     */
    public static void handleVolumeOnClick(FullScreenPopUpYouTubeVideoPlayerView view, View v) {
        view.handleVolumeOnClick(v);
    }

    private void handleVolumeOffClick(View v) {
        applyVolumeButton(true);
    }

    /**
     * True means sound on: clicking the off button passes true, so the player unmutes, the on
     * button is shown and the off button is hidden.
     */
    private void applyVolumeButton(boolean useVolumeOn) {
        // Reads the field once so the null check and the mute or unmute call use the same
        // reference.
        YouTubePlayer youTubePlayer = this.youTubePlayer;
        if (youTubePlayer != null) {
            if (useVolumeOn) {
                youTubePlayer.unMute();
            } else {
                youTubePlayer.mute();
            }
        }

        Views.setVisibility(buttonVideoVolumeOn, useVolumeOn);
        Views.setVisibility(buttonVideoVolumeOff, !useVolumeOn);
        changeVideoVolumeState(useVolumeOn);
    }
}
