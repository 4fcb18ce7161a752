package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnSendingActionListener;
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;

/**
 * A row of the user's own message, which may still be sending or have failed.
 */
public abstract class AbsSendingMessageHolder extends AbsMessageHolder {
    protected ChatMessageItem item;

    public AbsSendingMessageHolder(View itemView) {
        super(itemView);
    }

    public void bind(ChatMessageItem item) {
        this.item = item;
        if (textView != null) {
            textView.setText(item.getText());
        }
    }

    /** A failed message was tapped: it is sent again. */
    public static void handleSendingAction(AbsSendingMessageHolder holder, OnSendingActionListener listener, View view) {
        if (listener != null && holder.item != null && holder.item.isFailed()) {
            listener.onResendClick(holder.item);
        }
    }
}
