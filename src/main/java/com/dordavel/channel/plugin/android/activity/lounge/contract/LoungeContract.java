/*
 * Declares what the lounge presenter calls on its view: a changed channel, the loaded chat items,
 * a failed load, and opening a chat by its id.
 */
package com.dordavel.channel.plugin.android.activity.lounge.contract;

import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.contract.BaseView;
import com.dordavel.channel.plugin.android.model.rest.Channel;

import java.util.List;

public interface LoungeContract {
    interface View extends BaseView {
        void onChannelChanged(Channel channel);

        void onChatsLoaded(List<ChatItem> items);

        /**
         * Called right after hideProgress when the chat load fails.
         */
        void onLoadFailed();

        void openChat(String chatId);
    }
}
