/*
 * Progress of a fetch: idle, loading, complete, or failed.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum FetchState {
    IDLE,
    LOADING,
    COMPLETE,
    FAILED
}
