package com.dordavel.channel.plugin.android.view.youtube.player.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Picks between starting playback and only preparing it, so a video never starts playing while the
 * lifecycle is not RESUMED.
 */
public class YouTubePlayerUtils {

    /**
     * Loads or cues video(depends on {@param lifecycle}'s state) with {@param videoId} and {@param startSeconds}
     *
     * @param youTubePlayer a instance of YouTubePlayer
     * @param lifecycle a instance of Lifecycle
     * @param videoId A video Id (e.g. 'jNQXAC9IVRw')
     * @param startSeconds The time (second) at which playback should start on the first request for this video
     */
    public static void loadOrCueVideo(YouTubePlayer youTubePlayer, Lifecycle lifecycle, String videoId, float startSeconds) {
        // Throws ClassCastException unless the lifecycle is a LifecycleRegistry.
        boolean resumedState = ((LifecycleRegistry) lifecycle).getCurrentState() == Lifecycle.State.RESUMED;
        loadOrCueVideo(youTubePlayer, resumedState, videoId, startSeconds);
    }

    /**
     * Loads or cues video(depends on {@param resumedState}) with {@param videoId} and {@param startSeconds}
     *
     * @param youTubePlayer a instance of YouTubePlayer
     * @param resumedState flag of resumed state of lifecycle
     * @param videoId A video Id (e.g. 'jNQXAC9IVRw')
     * @param startSeconds The time (second) at which playback should start on the first request for this video
     */
    public static void loadOrCueVideo(YouTubePlayer youTubePlayer, boolean resumedState, String videoId, float startSeconds) {
        // Playback starts on its own only while resumed. Otherwise the video is just cued at
        // startSeconds and waits for a play call.
        if (resumedState) {
            youTubePlayer.loadVideo(videoId, startSeconds);
        } else {
            youTubePlayer.cueVideo(videoId, startSeconds);
        }
    }
}
