/*
 * Callback that receives a new scroll position as one integer.
 */
package com.dordavel.channel.plugin.android.view.coordinator;

public interface OnScrollPositionChangedListener {
    void onScrollPositionChange(int position);
}
