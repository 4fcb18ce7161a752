package com.dordavel.channel.plugin.android.util.io;

public class FilenameUtils {
    /** "photo.JPG" gives "JPG"; no dot after the last separator gives "". */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        int separator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        return dot > separator ? filename.substring(dot + 1) : "";
    }
}
