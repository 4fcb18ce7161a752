/*
 * Response of createUserChat in ChannelService: the new chat and the user's read state for it,
 * either of which is null when the answer omits it.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

public class UserChatRepo {
    private UserChat userChat;
    private Session session;

    public UserChat getUserChat() {
        return userChat;
    }

    public Session getSession() {
        return session;
    }
}
