package com.dordavel.channel.plugin.android.store.callback;

/**
 * Gives the key under which a map state keeps a value.
 */
public interface MapStateCallback {
    Object getKey(Object value);
}
