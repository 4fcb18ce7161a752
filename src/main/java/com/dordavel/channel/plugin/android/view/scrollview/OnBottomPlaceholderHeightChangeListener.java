/*
 * Callback with one method, which receives a placeholder's new height as an int.
 */
package com.dordavel.channel.plugin.android.view.scrollview;

public interface OnBottomPlaceholderHeightChangeListener {
    void onHeightChange(int height);
}
