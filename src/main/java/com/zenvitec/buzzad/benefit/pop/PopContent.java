/*
 * Content for a hover menu section that always reports itself as fullscreen and has no-op show and
 * hide callbacks. Its view is a blank View created on the first getView call and then reused.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.view.View;

import io.mattcarroll.hover.Content;

public class PopContent implements Content {
    public final Context context;
    public View view;

    public PopContent(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        if (this.view == null) {
            this.view = new View(this.context);
        }
        return this.view;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
