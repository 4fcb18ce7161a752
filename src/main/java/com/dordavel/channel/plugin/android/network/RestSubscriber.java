package com.dordavel.channel.plugin.android.network;

import android.util.Log;

/**
 * Receives the result of one server call on the main thread.
 */
public abstract class RestSubscriber<T> {
    private static final String TAG = "ChannelApi";

    public abstract void onSuccess(T restResult);

    public void onError(RetrofitException error) {
        Log.w(TAG, "request failed: " + error.getMessage());
    }
}
