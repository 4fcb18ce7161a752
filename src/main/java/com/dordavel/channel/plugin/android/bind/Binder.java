package com.dordavel.channel.plugin.android.bind;

/**
 * A live connection from store state to a callback; unbind stops the callback.
 */
public interface Binder {
    void unbind();
}
