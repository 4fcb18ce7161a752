/*
 * The data list of an album's children; getData returns a new empty list when the list is absent,
 * never null.
 */
package com.dordavel.channel.plugin.android.model.rest.media.instagram;

import java.util.ArrayList;
import java.util.List;

public class InstagramChildrenData {
    private List<InstagramMediaEntity> data;

    public List<InstagramMediaEntity> getData() {
        return data != null ? data : new ArrayList<>();
    }
}
