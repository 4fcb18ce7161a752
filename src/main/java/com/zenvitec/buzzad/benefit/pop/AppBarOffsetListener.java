package com.zenvitec.buzzad.benefit.pop;

import com.google.android.material.appbar.AppBarLayout;

import lombok.RequiredArgsConstructor;

/**
 * Moves the toolbar container to follow the app bar offset.
 */
@RequiredArgsConstructor
public final class AppBarOffsetListener implements AppBarLayout.f {
    public final PopContentActivity activity;

    @Override
    public void a(int verticalOffset) {
        // The offset is used directly as Y, so an offset of -40 places the container at Y = -40.
        activity.toolbarContainer.setY(verticalOffset);
    }
}
