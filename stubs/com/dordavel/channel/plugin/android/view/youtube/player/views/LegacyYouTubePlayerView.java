// Stand-in for the chat plugin's relocated copy of the android-youtube-player LegacyYouTubePlayerView
// (the copy's own R8-named member b is not in the library Central serves). It wraps the real
// library's player view.
package com.dordavel.channel.plugin.android.view.youtube.player.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public class LegacyYouTubePlayerView extends FrameLayout {
    private final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView playerView;
    private ViewGroup.LayoutParams smallLayoutParams;
    private boolean fullScreen;

    public LegacyYouTubePlayerView(Context context) {
        super(context);
        playerView = new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the player; the listener hears from it once it is ready. */
    public void initialize(YouTubePlayerListener listener) {
        playerView.getYouTubePlayerWhenReady(player -> b(listener, player));
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Fills the parent, or goes back to the size it had. */
    public void toggleFullScreen() {
        if (!fullScreen) {
            smallLayoutParams = getLayoutParams();
            if (smallLayoutParams != null) {
                ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(smallLayoutParams);
                full.width = ViewGroup.LayoutParams.MATCH_PARENT;
                full.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(full);
            }
        } else if (smallLayoutParams != null) {
            setLayoutParams(smallLayoutParams);
        }
        fullScreen = !fullScreen;
    }

    public void release() {
        playerView.release();
    }

    /** The player is ready: the listener is added to it and hears that it is. */
    public static void b(YouTubePlayerListener listener, YouTubePlayer player) {
        if (listener != null && player != null && player.addListener(listener)) {
            listener.onReady(player);
        }
    }
}
