package com.dordavel.channel.plugin.android.model.rest.media.instagram;

/**
 * One Instagram medium: an image, a video or an album, with its address.
 */
public class InstagramMediaEntity {
    private String id;
    private String mediaType;
    private String mediaUrl;
    private String thumbnailUrl;
    private String permalink;

    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl != null ? thumbnailUrl : mediaUrl;
    }

    public String getPermalink() {
        return permalink;
    }
}
