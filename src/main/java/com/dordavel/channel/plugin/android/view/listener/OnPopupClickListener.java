/*
 * Callback told which chat, by its id, a popup tap refers to.
 */
package com.dordavel.channel.plugin.android.view.listener;

public interface OnPopupClickListener {
    void onPopupClick(String chatId);
}
