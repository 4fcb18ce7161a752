/*
 * Base for message views with caller-supplied text. setMessage stores the text and draws the first
 * frame with the full duration, and countdown ticks redraw from the stored text. Icon loading is
 * passed straight to the subclass.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

public abstract class PopCustomMessageView extends PopMessageView {
    public String message;

    public PopCustomMessageView(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        this.message = message;
        updateView(message, getDurationInSeconds());
    }

    public void loadIcon(String iconUrl) {
        updateIcon(iconUrl);
    }

    public abstract void updateIcon(String iconUrl);

    public abstract void updateView(String message, int remainingSeconds);

    @Override
    public void updateView(int remainingSeconds) {
        updateView(message, remainingSeconds);
    }
}
