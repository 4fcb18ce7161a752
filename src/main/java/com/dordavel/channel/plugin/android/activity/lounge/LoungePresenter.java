/*
 * Drives the lounge screen: it loads the user's chats through the Api, builds one list item per
 * chat from the repo's chats, messages and sessions, and hands the list to the view. init binds
 * the channel selector so that channel changes reach the view, then starts the first load. Later
 * loads come from a user-chat-updated action, a socket connection, a profile update or a chat
 * change. Progress is hidden when a load completes or fails, and a failure is also reported to the
 * view.
 */
package com.dordavel.channel.plugin.android.activity.lounge;

import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.UserChatItem;
import com.dordavel.channel.plugin.android.activity.lounge.contract.LoungeContract;
import com.dordavel.channel.plugin.android.activity.lounge.enumerate.PreviewState;
import com.dordavel.channel.plugin.android.base.AbstractPresenter;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.selector.ChannelSelector;
import com.dordavel.channel.plugin.android.selector.ProfileSelector;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lounge: the channel and the user's chats, each with its last message and unread count.
 */
public class LoungePresenter extends AbstractPresenter<LoungeContract.View> {
    /**
     * Starts as HIDDEN, and handlePreviewState turns null into HIDDEN, so this field is never
     * null.
     */
    private PreviewState previewState = PreviewState.HIDDEN;

    public LoungePresenter(LoungeContract.View view) {
        super(view);
    }

    @Override
    public void init() {
        // The channel binding is registered before the load starts; a null channel from the
        // selector is dropped in onRefreshChannel.
        bind(ChannelSelector.bindChannel(channel -> onRefreshChannel(this, view, channel)));
        load();
    }

    void load() {
        // The request is tied to SHUTDOWN through cancelBy. On success the items are built, on
        // error progress is hidden and failure is reported, and on completion progress is hidden.
        Api.getUserChats()
                .cancelBy(ActionType.SHUTDOWN)
                .call(this::onChatsLoaded, error -> handleError(this, "user-chats", error), () -> onLoadComplete(this));
    }

    private void onChatsLoaded(UserChatsRepo repo) {
        // Keeps the newest message per chat id. A later message replaces the stored one only when
        // both creation times are non-null and the new one is larger. Example: messages for chat A
        // at 100 and then 300 leave the one at 300; if the first had a null time, the first stays.
        Map<String, Message> lastMessages = new HashMap<>();
        for (Message message : repo.getMessages()) {
            Message current = lastMessages.get(message.getChatId());
            if (current == null || (message.getCreatedAt() != null && current.getCreatedAt() != null && message.getCreatedAt() > current.getCreatedAt())) {
                lastMessages.put(message.getChatId(), message);
            }
        }
        // One session per chat id; when ids repeat, the later session in the repo list wins.
        Map<String, Session> sessions = new HashMap<>();
        for (Session session : repo.getSessions()) {
            sessions.put(session.getChatId(), session);
        }
        List<ChatItem> items = new ArrayList<>();
        // Items follow the order of repo.getUserChats(). A chat with no message gets a null
        // message and a null profile, and a chat with no session gets a null session.
        for (UserChat userChat : repo.getUserChats()) {
            Message message = lastMessages.get(userChat.getId());
            // The profile is looked up from the last message's person type and person id.
            ProfileEntity profile = message != null ? ProfileSelector.getProfile(message.getPersonType(), message.getPersonId()) : null;
            items.add(new UserChatItem(userChat, message, sessions.get(userChat.getId()), profile));
        }
        view.onChatsLoaded(items);
    }

    @Override
    public void handleAction(ActionType actionType) {
        // The superclass handles the action first. A chat update then reloads, and a socket
        // connection reloads through onSocketStatusChanged with READY.
        super.handleAction(actionType);
        if (actionType == ActionType.USER_CHAT_UPDATED) {
            load();
        } else if (actionType == ActionType.SOCKET_CONNECTED) {
            onSocketStatusChanged(this, SocketStatus.READY);
        }
    }

    public PreviewState getPreviewState() {
        return previewState;
    }

    public static void onLoadComplete(LoungePresenter presenter) {
        presenter.view.hideProgress();
    }

    public static void handleError(LoungePresenter presenter, String request, RetrofitException error) {
        // Both calls run for every error, so progress does not stay visible after a failed load.
        presenter.view.hideProgress();
        presenter.view.onLoadFailed();
    }

    /** An app messenger link came back: the messenger opens on it. */
    public static void openAppMessenger(LoungePresenter presenter, AppMessengerUri uri) {
        if (uri != null && uri.getUri() != null && GlobalStore.get().topActivity.get() != null) {
            IntentUtils.setApp(GlobalStore.get().topActivity.get(), uri.getUri()).startActivity();
        }
    }

    /** A chat was made: it opens. */
    public static void onChatCreated(LoungePresenter presenter, String chatId) {
        presenter.view.openChat(chatId);
    }

    public static void onProfileUpdated(LoungePresenter presenter, ProfileEntity profile) {
        presenter.load();
    }

    /** A chat changed on the server: the list is loaded again. */
    public static void onUserChatChanged(LoungePresenter presenter, String chatId) {
        presenter.load();
    }

    public static void handlePreviewState(LoungePresenter presenter, PreviewState state) {
        // A null state falls back to HIDDEN.
        presenter.previewState = state != null ? state : PreviewState.HIDDEN;
    }

    public static void onRefreshChannel(LoungePresenter presenter, LoungeContract.View view, Channel channel) {
        if (channel != null) {
            view.onChannelChanged(channel);
        }
    }

    /** Back online: the list is loaded again. */
    public static void onSocketStatusChanged(LoungePresenter presenter, SocketStatus status) {
        // Any status other than READY is ignored.
        if (status == SocketStatus.READY) {
            presenter.load();
        }
    }

    /** Something was done to a chat of the list: lists showing it reload. */
    public static void onChatItemEvent(ChatItem item, Void ignored) {
        // Sent as a global action; any presenter that receives USER_CHAT_UPDATED in handleAction,
        // this one included, reloads its list.
        Action.invoke(ActionType.USER_CHAT_UPDATED);
    }
}
