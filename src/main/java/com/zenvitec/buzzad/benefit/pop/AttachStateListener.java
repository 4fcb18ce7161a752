/*
 * Reacts to the view being attached to a window by reading the decor view's root window insets,
 * recording whether they report a display cutout, and asking the activity's insets applier to
 * apply them; detaching does nothing.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.view.View;
import android.view.WindowInsets;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final PopContentActivity activity;

    @Override
    public void onViewAttachedToWindow(View v) {
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();

        // Root insets are null until the view is attached, and the applier may not exist yet;
        // either case skips the update.
        if (windowInsets != null && activity.insetsApplier != null) {
            activity.insetsApplier.insetsAttached = windowInsets.getDisplayCutout() != null;
            activity.insetsApplier.applyInsets();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // do nothing
    }
}
