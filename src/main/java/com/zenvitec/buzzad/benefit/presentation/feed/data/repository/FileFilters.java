package com.zenvitec.buzzad.benefit.presentation.feed.data.repository;

import com.annimon.stream.function.Predicate;
import com.dordavel.channel.plugin.android.model.rest.File;

/**
 * Filters over the chat plugin's message files.
 */
public final class FileFilters {
    /** Keeps the image files. */
    public static final Predicate<File> IS_IMAGE = file -> file != null && file.isImage();

    private FileFilters() {
    }
}
