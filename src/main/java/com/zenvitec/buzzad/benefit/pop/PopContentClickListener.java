/*
 * Click listener that forwards every click on its view to the activity's onCloseRequested.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.view.View;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class PopContentClickListener implements View.OnClickListener {
    public final PopContentActivity activity;

    @Override
    public void onClick(View v) {
        activity.onCloseRequested();
    }
}
