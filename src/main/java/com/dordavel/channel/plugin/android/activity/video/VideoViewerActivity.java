/*
 * Shows a full-screen player for the video URL passed in the launching intent, with the standard
 * playback controls, and ends the screen when the video view is tapped.
 */
package com.dordavel.channel.plugin.android.activity.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video attachment full screen; tapping the close control ends it.
 */
public class VideoViewerActivity extends Activity {
    public static final String EXTRA_URL = "EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        // Without the extra the empty player is still shown, and a tap still closes it.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        // The listener sits on the whole video view, so any tap on it finishes the activity.
        videoView.setOnClickListener(v -> onCloseClick(this, v));
        setContentView(videoView);
    }

    /** Close. */
    public static void onCloseClick(VideoViewerActivity activity, View view) {
        activity.finish();
    }
}
