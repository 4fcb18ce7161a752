package com.dordavel.channel.plugin.android.model.entity;

/**
 * Something shown as a media preview, with its pixel size.
 */
public interface Previewable {
    int getWidth();

    int getHeight();
}
