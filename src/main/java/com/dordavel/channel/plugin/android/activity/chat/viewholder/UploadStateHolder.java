/*
 * The row for a file upload that is still running. onUploadState keeps the percentage within 0 to
 * 100 and shows it as text. A tap handled by handleUploadAction asks the listener to cancel the
 * upload of the bound item.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnAttachmentUploadContentActionListener;
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;

/**
 * A file being uploaded: how far it is, and a tap cancels it.
 */
public class UploadStateHolder extends BaseMessageHolder {
    private ChatMessageItem item;
    private int progress;

    public UploadStateHolder(View itemView) {
        super(itemView);
    }

    public void bind(ChatMessageItem item) {
        this.item = item;
    }

    public int getProgress() {
        return progress;
    }

    public static void onUploadState(UploadStateHolder holder, Integer percent) {
        // Null gives 0, and other values are clamped: 150 becomes 100 and -5 becomes 0. Both the
        // text and getProgress see the clamped number.
        holder.progress = percent != null ? Math.max(0, Math.min(100, percent)) : 0;
        if (holder.textView != null) {
            holder.textView.setText(holder.progress + "%");
        }
    }

    public static void handleUploadAction(UploadStateHolder holder, OnAttachmentUploadContentActionListener listener, View view) {
        // Nothing happens until bind has set an item, or without a listener.
        if (listener != null && holder.item != null) {
            listener.onCancelUploadClick(holder.item);
        }
    }
}
