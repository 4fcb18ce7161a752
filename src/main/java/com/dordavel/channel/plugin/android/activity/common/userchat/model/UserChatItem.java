/*
 * Adapts a user chat, its message, a session and an optional profile into the ChatItem shape read
 * by the chat list. Each missing part is replaced with a default: a zero alert, empty file and
 * button lists, null text and state, and the channel profile.
 */
package com.dordavel.channel.plugin.android.activity.common.userchat.model;

import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Button;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

public class UserChatItem implements ChatItem {
    private UserChat userChat;
    private Message message;
    private Session session;
    private ProfileEntity profileEntity;

    public UserChatItem(UserChat userChat, Message message, Session session, ProfileEntity profileEntity) {
        this.userChat = userChat;
        this.message = message;
        this.session = session;
        this.profileEntity = profileEntity;
    }

    @Override
    public int getAlert() {
        if (session != null) {
            return session.getAlert();
        }
        return 0;
    }

    @Override
    public String getId() {
        if (userChat != null) {
            return userChat.getId();
        }
        return null;
    }

    @Override
    public List<File> getFiles() {
        // With no message, a new empty list is returned, so callers can check size without a null
        // test.
        return Optional.ofNullable(message)
            .map(Message::getFiles)
            .orElse(new ArrayList<>());
    }

    @Override
    public String getState() {
        return Optional.ofNullable(message)
            .map(Message::getState)
            .orElse(null);
    }

    @Override
    public ProfileEntity getProfile() {
        if (profileEntity != null) {
            return profileEntity;
        }

        // Without a profile, the channel profile kept in ChannelStore is used instead.
        return ChannelStore.get().channelState.get();
    }

    @Override
    public String getSubKey() {
        // The sub key is the chat id, the same value getId returns, and ChatListCallback uses it
        // to order chats whose update times are equal.
        if (userChat != null) {
            return userChat.getId();
        }
        return null;
    }
    @Override
    public List<Button> getLinkButtons() {
        return Optional.ofNullable(message)
            .map(Message::getButtons)
            .orElse(new ArrayList<>());
    }
    @Override
    public String getPlainText() {
        // Empty text is filtered to null, so null is the only "no text" case for callers; for
        // example, a message whose text is "" yields null.
        return Optional.ofNullable(message)
            .map(Message::getPlainText)
            .filter(this::isNotEmpty)
            .orElse(null);
    }
    @Override
    public Long getUpdatedAt() {
        // A missing chat or update time becomes 0, which places the item after any chat with a
        // positive time in ChatListCallback's newest-first order.
        if (userChat != null && userChat.getUpdatedAt() != null) {
            return userChat.getUpdatedAt();
        }
        return 0L;
    }
    @Override
    public ChatContentType getType() {
        return ChatContentType.USER_CHAT;
    }

    @Override
    public boolean isDelete() {
        return Optional.ofNullable(message)
            .map(Message::isDeleted)
            .orElse(false);
    }

    private boolean isNotEmpty(String str) {
        return !str.isEmpty();
    }

}
