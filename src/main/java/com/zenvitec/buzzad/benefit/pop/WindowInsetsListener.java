/*
 * Passes the top system window inset to the activity's insets applier and applies it, then returns
 * the insets unchanged so they are not consumed.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.view.View;
import android.view.WindowInsets;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final PopContentActivity activity;

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int insetTop = insets.getSystemWindowInsetTop();
        // The top inset is dropped until the applier has been set.
        if (activity.insetsApplier != null) {
            activity.insetsApplier.insetTop = insetTop;
            activity.insetsApplier.applyInsets();
        }
        return insets;
    }
}
