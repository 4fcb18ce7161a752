package com.dordavel.channel.plugin.android.view.video_player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * A video in a message or popup. Where each video was left is remembered, so it goes on from
 * there the next time.
 */
public abstract class AbsVideoPlayerView extends FrameLayout {
    private static final Map<String, Long> positions = new HashMap<>();

    protected final VideoView videoView;
    protected String url;

    public AbsVideoPlayerView(Context context) {
        this(context, null);
    }

    public AbsVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            Long position = positions.get(url);
            if (position != null) {
                videoView.seekTo(position.intValue());
            }
        }
    }

    protected void savePosition() {
        if (url != null) {
            onValue((long) videoView.getCurrentPosition(), url);
        }
    }

    /** Remembers where the video at the url was left, in milliseconds. */
    public static void onValue(Long position, String url) {
        if (url != null && position != null) {
            positions.put(url, position);
        }
    }
}
