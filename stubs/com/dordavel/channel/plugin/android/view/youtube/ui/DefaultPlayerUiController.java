// Stand-in for the chat plugin's relocated copy of the android-youtube-player DefaultPlayerUiController:
// its R8-named click handlers (a, b, e, g) are not in the library Central serves. It works the
// controls over a real library player.
package com.dordavel.channel.plugin.android.view.youtube.ui;

import android.view.View;

import com.dordavel.channel.plugin.android.view.youtube.player.views.LegacyYouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class DefaultPlayerUiController {
    private final YouTubePlayer player;
    private final View controls;
    private View.OnClickListener menuListener;
    private boolean playing;

    public DefaultPlayerUiController(YouTubePlayer player, View controls) {
        this.player = player;
        this.controls = controls;
    }

    public void setMenuButtonClickListener(View.OnClickListener listener) {
        this.menuListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** A tap on the video: the controls show or hide. */
    public static void a(DefaultPlayerUiController controller, View view) {
        if (controller.controls != null) {
            controller.controls.setVisibility(controller.controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** The full screen button. */
    public static void b(LegacyYouTubePlayerView playerView, View view) {
        playerView.toggleFullScreen();
    }

    /** The play/pause button. */
    public static void e(DefaultPlayerUiController controller, View view) {
        if (controller.playing) {
            controller.player.pause();
        } else {
            controller.player.play();
        }
        controller.playing = !controller.playing;
    }

    /** The menu button. */
    public static void g(DefaultPlayerUiController controller, View view) {
        if (controller.menuListener != null) {
            controller.menuListener.onClick(view);
        }
    }
}
