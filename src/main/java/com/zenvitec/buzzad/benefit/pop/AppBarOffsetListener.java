package com.zenvitec.buzzad.benefit.pop;

import com.google.android.material.appbar.AppBarLayout;


/**
 * Moves the toolbar container to follow the app bar offset.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PopContentActivity activity;

    // Written out rather than generated: the Kotlin observers build this class too.
    public AppBarOffsetListener(PopContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is used directly as Y, so an offset of -40 places the container at Y = -40.
        activity.toolbarContainer.setY(verticalOffset);
    }
}
