package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.model.rest.WebPage;

/**
 * A row of the user's message.
 */
public class UserMessageHolder extends AbsSendingMessageHolder {
    private WebPage webPage;

    public UserMessageHolder(View itemView) {
        super(itemView);
    }

    public WebPage getWebPage() {
        return webPage;
    }

    /** The preview of a link in the message came: the row shows its title. */
    public static void onWebPageLoaded(UserMessageHolder holder, String messageId, WebPage webPage) {
        if (holder.item == null || messageId == null || !messageId.equals(holder.item.getPrimaryKey())) {
            return;
        }
        holder.webPage = webPage;
        if (holder.textView != null && webPage != null && webPage.getTitle() != null) {
            holder.textView.setText(holder.item.getText() + "\n" + webPage.getTitle());
        }
    }
}
