// Stand-in for the chat plugin's relocated copy of the android-youtube-player WebViewYouTubePlayer:
// the copy's R8-named task g (run on the main thread) is not in the library Central serves. It
// drives a real library player.
package com.dordavel.channel.plugin.android.view.youtube.player.views;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class WebViewYouTubePlayer {
    private final YouTubePlayer player;

    public WebViewYouTubePlayer(YouTubePlayer player) {
        this.player = player;
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    /** The posted play request runs: the cued video plays. */
    public static void g(WebViewYouTubePlayer webPlayer) {
        webPlayer.player.play();
    }
}
