package com.dordavel.channel.plugin.android.activity.photo_album;

import android.app.Activity;

import com.dordavel.channel.plugin.android.model.rest.File;

/**
 * Shows the images of a message one after another.
 */
public class PhotoAlbumActivity extends Activity {
    /** Only images go into the album. */
    public static boolean isAlbumImage(File file) {
        return file != null && file.isImage();
    }

    /** The address an album image is loaded from. */
    public static String getImageUrl(File file) {
        return file != null ? file.getUrl() : null;
    }
}
