package com.dordavel.channel.plugin.android.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers where each video of a chat was left, so that it goes on from there.
 */
public class ChatVideoManager {
    private final Map<String, Long> positions = new HashMap<>();
    private String playingId;

    public void setPosition(String videoId, long position) {
        positions.put(videoId, position);
    }

    public long getPosition(String videoId) {
        Long position = positions.get(videoId);
        return position != null ? position : 0L;
    }

    /** This video plays now; any other one counts as stopped. Gives where it was left. */
    public static long startPlaying(ChatVideoManager manager, String videoId) {
        manager.playingId = videoId;
        return videoId != null ? manager.getPosition(videoId) : 0L;
    }

    public String getPlayingId() {
        return playingId;
    }
}
