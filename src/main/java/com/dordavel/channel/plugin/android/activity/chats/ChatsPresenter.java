package com.dordavel.channel.plugin.android.activity.chats;

import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.base.AbstractPresenter;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;

import java.util.List;

/**
 * Keeps the chats screen's list: pages of chats as they load.
 */
public class ChatsPresenter extends AbstractPresenter<ChatsActivity> {
    public ChatsPresenter(ChatsActivity view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /** A page of chats arrived for the positions from..to. */
    public static void onChatsPageLoaded(ChatsPresenter presenter, List<?> items, Integer from, Integer to) {
        if (items != null) {
            presenter.view.showChats(items, from != null ? from : 0, to != null ? to : items.size());
        }
    }

    public static void handleComplete(ChatsPresenter presenter) {
        presenter.view.hideProgress();
    }

    /** Something was done to a chat of the list: lists showing it reload. */
    public static void onChatItemEvent(ChatItem item, Void ignored) {
        Action.invoke(ActionType.USER_CHAT_UPDATED);
    }
}
