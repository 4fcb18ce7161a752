package com.dordavel.channel.plugin.android.activity.chat.binder;

import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.SupportBotEntry;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import rx.functions.Action1;

/**
 * Works out what the user can do in a chat: nothing in a blocked channel, answer the support bot
 * while it has a step, else write.
 */
public class ChatInteractionBinder extends Binder {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatchInteractionState(ChatInteractionBinder binder, Action1 action, Channel channel, SupportBotEntry supportBotEntry, Long time) {
        if (action == null) {
            return;
        }
        ChatInteractionState state;
        if (channel != null && channel.isBlocked()) {
            state = ChatInteractionState.DISABLE;
        } else if (supportBotEntry != null && supportBotEntry.getStepId() != null) {
            state = ChatInteractionState.NONE;
        } else {
            state = ChatInteractionState.NORMAL;
        }
        action.call(state);
    }
}
