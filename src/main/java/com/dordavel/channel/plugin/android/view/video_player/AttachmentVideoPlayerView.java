/*
 * Puts two controls over the parent's VideoView: a centred play/pause button and a bottom-end time
 * label that opens full screen when tapped. Pausing, whether by the button or before going full
 * screen, saves the position by URL through savePosition, so a later setUrl can resume from it.
 * Going full screen hands the URL to VideoViewerActivity as an extra.
 */
package com.dordavel.channel.plugin.android.view.video_player;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.activity.video.VideoViewerActivity;

import java.util.Locale;

/**
 * A video attached to a message: play/pause, the time played, and full screen.
 */
public class AttachmentVideoPlayerView extends AbsVideoPlayerView {
    private final ImageButton playButton;
    private final TextView timeView;

    public AttachmentVideoPlayerView(Context context) {
        this(context, null);
    }

    public AttachmentVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new ImageButton(context);
        // Starts with the play icon; the icon changes only in togglePlayPause and openFullScreen.
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> togglePlayPause(this, v));
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        timeView = new TextView(context);
        timeView.setOnClickListener(v -> openFullScreen(this, v));
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Play or pause. */
    public static void togglePlayPause(AttachmentVideoPlayerView view, View v) {
        if (view.videoView.isPlaying()) {
            view.videoView.pause();
            // Saved on pause, so a later setUrl with the same URL seeks back to this point.
            view.savePosition();
            view.playButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            view.videoView.start();
            view.playButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    /** Milliseconds as "m:ss". */
    public static String formatPlayTime(Long millis) {
        // Whole seconds, rounded down, with null counted as zero: 125500 ms gives 125 s, which is
        // shown as "2:05".
        long seconds = millis != null ? millis / 1000 : 0;
        // Minutes never roll over into hours, so 3723000 ms shows as "62:03"; Locale.ENGLISH keeps
        // the digits the same on any device locale.
        return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The time played, shown. */
    public static void showPlayTime(AttachmentVideoPlayerView view, Long millis) {
        view.timeView.setText(formatPlayTime(millis));
    }

    /** Full screen: the video goes on in the player screen. */
    public static void openFullScreen(AttachmentVideoPlayerView view, View v) {
        // Without a URL there is nothing to give the player screen, so the tap is ignored.
        if (view.url == null) {
            return;
        }
        // The inline video is paused and its position saved before the new screen starts, and the
        // button is reset to play to match.
        view.videoView.pause();
        view.savePosition();
        view.playButton.setImageResource(android.R.drawable.ic_media_play);
        view.getContext().startActivity(new Intent(view.getContext(), VideoViewerActivity.class)
                .putExtra(VideoViewerActivity.EXTRA_URL, view.url));
    }
}
