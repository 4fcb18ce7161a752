/*
 * Link preview data for a message: url, title, description, preview image and, for video links, a
 * video id, with a size for layout.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Previewable;

/**
 * The preview of a link in a message; a YouTube link carries its video id.
 */
public class WebPage implements Previewable {
    private String id;
    private String url;
    private String title;
    private String description;
    private String previewUrl;
    private String videoId;
    private Integer width;
    private Integer height;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPreviewUrl() {
        // Unlike File.getPreviewUrl this has no fallback, so a page without a preview image
        // returns null.
        return previewUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public int getWidth() {
        // A missing width or height reads as 0, as in File.
        return width != null ? width : 0;
    }

    @Override
    public int getHeight() {
        return height != null ? height : 0;
    }
}
