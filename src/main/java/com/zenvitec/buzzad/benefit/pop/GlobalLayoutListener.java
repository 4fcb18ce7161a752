/*
 * Waits for the first layout pass, stores the toolbar container's height in insetTopCache, and
 * then starts observing tab visibility from the feed view model.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.view.ViewTreeObserver;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PopContentActivity activity;

    @Override
    public void onGlobalLayout() {
        // Removed first so this body runs only once.
        activity.toolbarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.insetTopCache = activity.toolbarContainer.getHeight();

        activity.feedViewModel.isTabVisible().observe(activity, new MultiValueObserver(this, 0));
    }
}
