package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.model.rest.SupportBotEntry;
import com.dordavel.channel.plugin.android.model.rest.User;

import java.util.Map;

import rx.functions.Action1;

/**
 * Whether the lounge has everything to show: chats and support bot fetched, plugin and user
 * known. The action gets true once all is there, false while any part is missing or failed.
 */
public class LoungeSelector {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatchLoungeReady(Action1 action, FetchState chatsState, Map chats, FetchState supportBotState, SupportBotEntry supportBotEntry, Plugin plugin, User user) {
        if (action == null) {
            return;
        }
        boolean ready = chatsState == FetchState.COMPLETE
                && chats != null
                && supportBotState != FetchState.LOADING
                && supportBotState != FetchState.FAILED
                && plugin != null
                && user != null;
        action.call(ready);
    }
}
