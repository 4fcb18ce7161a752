/*
 * Called when the user asks to load again after a failure.
 */
package com.dordavel.channel.plugin.android.activity.common.error;

public interface OnErrorRefreshClickListener {
    void onRefreshClick();
}
