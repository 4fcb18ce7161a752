/*
 * Callback with one method and no arguments, called when the full-screen popup's image is tapped.
 */
package com.dordavel.channel.plugin.android.view.video_player;

public interface OnFullScreenPopUpClickListener {
    void onFullScreenPopUpClick();
}
