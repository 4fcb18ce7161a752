/*
 * Attachment metadata whose type string decides how it is shown: types starting with image or
 * video are previews sized by width and height, and all others are listed by name. Missing numbers
 * read as 0.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;
import com.dordavel.channel.plugin.android.model.entity.Previewable;

/**
 * A file attached to a message.
 */
public class File implements Entity, Previewable {
    private String id;
    private String name;
    private String type;
    private Long size;
    private String url;
    private String previewUrl;
    private Integer width;
    private Integer height;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * An absent size reads as 0 bytes.
     */
    public long getSize() {
        return size != null ? size : 0L;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Falls back to the full url when no preview url was sent, so the preview loads the original
     * instead.
     */
    public String getPreviewUrl() {
        return previewUrl != null ? previewUrl : url;
    }

    @Override
    public int getWidth() {
        // Missing dimensions read as 0, so code computing an aspect ratio from them must guard
        // against dividing by zero.
        return width != null ? width : 0;
    }

    @Override
    public int getHeight() {
        return height != null ? height : 0;
    }

    public boolean isImage() {
        // Prefix match on the type, so "image/png" and "image/jpeg" both count; the match is
        // case-sensitive, so "Image/png" does not.
        return type != null && type.startsWith("image");
    }

    public boolean isVideo() {
        return type != null && type.startsWith("video");
    }

    /** Images and videos are shown as previews; other files as a row with their name. */
    public boolean isPreviewable() {
        return isImage() || isVideo();
    }
}
