/*
 * A fullscreen hover-menu Content whose view is an empty placeholder View. It is created lazily on
 * the first getView call and reused afterwards, and the show and hide callbacks do nothing.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu;

import android.content.Context;
import android.view.View;

import io.mattcarroll.hover.Content;

public class PopContent implements Content {

    public final Context context;
    public View view;

    public PopContent(Context context) {
        this.context = context;
    }

    public View getView() {
        // Created once and cached, so every caller gets the same View instance from this object.
        if (view == null) {
            view = new View(context);
        }

        return view;
    }

    public boolean isFullscreen() {
        return true;
    }

    public void onShown() {
        // do nothing.
    }

    public void onHidden() {
        // do nothing.
    }
}
