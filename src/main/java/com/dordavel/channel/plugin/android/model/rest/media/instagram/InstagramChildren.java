package com.dordavel.channel.plugin.android.model.rest.media.instagram;

import java.util.List;

/**
 * The media of an Instagram album post.
 */
public class InstagramChildren {
    private InstagramChildrenData children;

    public InstagramChildrenData getChildren() {
        return children;
    }

    /** The album's media, or none. */
    public static List<InstagramMediaEntity> getAlbumMedia(InstagramChildrenData data) {
        return data != null ? data.getData() : new java.util.ArrayList<>();
    }
}
