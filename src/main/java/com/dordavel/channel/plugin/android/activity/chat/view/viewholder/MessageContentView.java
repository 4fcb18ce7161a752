package com.dordavel.channel.plugin.android.activity.chat.view.viewholder;

/**
 * A part of a message row that is bound per message and cleared when the row is reused.
 */
public interface MessageContentView {
    void resetView();

    void clear();
}
