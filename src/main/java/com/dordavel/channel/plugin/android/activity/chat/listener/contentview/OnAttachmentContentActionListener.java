/*
 * Reports a tapped attachment with its message id, its file and the index it was added at.
 */
package com.dordavel.channel.plugin.android.activity.chat.listener.contentview;

import com.dordavel.channel.plugin.android.model.rest.File;

public interface OnAttachmentContentActionListener {
    void onAttachmentClick(String messageId, File file, int index);
}
