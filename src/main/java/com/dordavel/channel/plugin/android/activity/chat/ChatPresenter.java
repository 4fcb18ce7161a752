/*
 * Presenter behind ChatActivity: it loads an existing chat, creates one when the user sends before
 * any exists, and sends text and files. Each send first shows a row under a random request id,
 * then waits in inChat until a chat id is known. Items queued while the chat is being created run
 * in the order they were sent once creation succeeds, or are all marked failed if it fails. Server
 * replies come back through the static handlers, which update the activity's rows; every request
 * is cancelled by SHUTDOWN, and a socket reconnect reloads the chat.
 */
package com.dordavel.channel.plugin.android.activity.chat;

import com.dordavel.channel.plugin.android.action.ProfileBotSchemaAction;
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SupportBotMessageItem;
import com.dordavel.channel.plugin.android.base.AbstractPresenter;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.ChatInputType;
import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.repo.MessageRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatBundleRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.selector.ProfileBotSelector;
import com.dordavel.channel.plugin.android.store.PluginStore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Loads a chat and its messages, creates the chat on the first message when there is none yet,
 * and sends the user's messages.
 */
public class ChatPresenter extends AbstractPresenter<ChatActivity> {
    /**
     * Null when the screen opened without a chat, until createUserChat succeeds.
     */
    private String chatId;
    /**
     * True while the single create request is in flight, so later sends only queue.
     */
    private boolean isCreatingChat;
    /**
     * Sends waiting for the chat, in the order made, each with the step that sends it.
     */
    private final Map<ChatMessageItem, Runnable> pendingItems = new LinkedHashMap<>();

    public ChatPresenter(ChatActivity view, String chatId) {
        super(view);
        this.chatId = chatId;
    }

    @Override
    public void init() {
        // Profile schemas flow to showProfileBot; they are only requested when a plugin state is
        // known.
        bind(ProfileBotSelector.bindProfileSchemas(view::showProfileBot));
        if (PluginStore.get().pluginState.get() != null) {
            ProfileBotSchemaAction.getProfileBotSchemaAction(PluginStore.get().pluginState.get().getId());
        }
        load();
    }

    public String getChatId() {
        return chatId;
    }

    private void load() {
        // Without a chat id there is nothing to load; the chat is made on the first send.
        if (chatId != null) {
            Api.getUserChat(chatId)
                    .cancelBy(ActionType.SHUTDOWN)
                    .call(repo -> onUserChatLoaded(this, repo), error -> onRequestError(this, error), null);
        }
    }

    @Override
    public void handleAction(ActionType actionType) {
        super.handleAction(actionType);
        // A socket reconnect goes through onSocketStatusChange as READY and reloads the chat.
        if (actionType == ActionType.SOCKET_CONNECTED) {
            onSocketStatusChange(this, SocketStatus.READY);
        }
    }

    public void sendMessage(String text) {
        // The row appears before any request, under a random request id that is also sent to the
        // server with the text.
        ChatMessageItem item = new ChatMessageItem(UUID.randomUUID().toString(), text);
        view.addItem(item);
        inChat(item, () -> send(item));
    }

    /** Sends a picked file; its row shows how far the upload is. */
    public void sendFile(java.io.File file, String mimeType) {
        ChatMessageItem item = new ChatMessageItem(UUID.randomUUID().toString(), file.getName());
        view.addItem(item);
        inChat(item, () -> upload(item, file, mimeType));
    }

    /** Runs next once the chat exists; the first item creates it, items sent meanwhile wait for it. */
    private void inChat(ChatMessageItem item, Runnable next) {
        if (chatId != null) {
            next.run();
            return;
        }
        // Example: A and B are sent before a chat exists; A starts the create request, B only
        // queues, and on success A then B are sent.
        pendingItems.put(item, next);
        if (isCreatingChat) {
            return;
        }
        isCreatingChat = true;
        Api.createUserChat()
                .cancelBy(ActionType.SHUTDOWN)
                .call(repo -> {
                    // onUserChatCreated must run before the queued sends, since they read chatId.
                    isCreatingChat = false;
                    onUserChatCreated(this, repo);
                    for (Runnable pending : pendingItems.values()) {
                        pending.run();
                    }
                    // Cleared after running, so a later create request does not repeat these
                    // sends.
                    pendingItems.clear();
                }, error -> {
                    isCreatingChat = false;
                    // On failure every queued item is marked failed and nothing is sent.
                    for (ChatMessageItem pending : pendingItems.keySet()) {
                        onSendMessageError(this, pending, error);
                    }
                    pendingItems.clear();
                }, null);
    }

    private void upload(ChatMessageItem item, java.io.File file, String mimeType) {
        // Progress arrives through the callback and is moved onto the UI thread before the row is
        // touched.
        Api.uploadFile(chatId, file, mimeType, percent -> view.runOnUiThread(() -> view.showUploadProgress(item, percent)))
                .cancelBy(ActionType.SHUTDOWN)
                .call(repo -> onBindMessageSubscriber(this, item, repo), error -> onSendMessageError(this, item, error), null);
    }

    private void send(ChatMessageItem item) {
        Api.sendMessage(chatId, item.getRequestId(), item.getText())
                .cancelBy(ActionType.SHUTDOWN)
                .call(repo -> onBindMessageSubscriber(this, item, repo), error -> {
                    // Support bot items have their own error handler, which marks them failed the
                    // same way.
                    if (item instanceof SupportBotMessageItem) {
                        onSendSupportBotMessageError(this, (SupportBotMessageItem) item, error);
                    } else {
                        onSendMessageError(this, item, error);
                    }
                }, null);
    }

    /** The server took a message being sent: its row shows the sent message. */
    public static void onBindMessageSubscriber(ChatPresenter presenter, ChatMessageItem item, MessageRepo repo) {
        if (repo != null && repo.getMessage() != null) {
            item.setMessage(repo.getMessage());
            // Rewrites the row with the server's message, then reruns setChatId so the input and
            // the messenger button match the current chat.
            presenter.view.updateItem(item);
            presenter.view.setChatId(presenter.chatId);
        }
    }

    public static void onSendMessageError(ChatPresenter presenter, ChatMessageItem item, RetrofitException error) {
        // The flag makes updateItem append the load-failed note to the row.
        item.setFailed(true);
        presenter.view.updateItem(item);
    }

    /** A support bot answer failed to send; it is marked so, like any message. */
    public static void onSendSupportBotMessageError(ChatPresenter presenter, SupportBotMessageItem item, RetrofitException error) {
        onSendMessageError(presenter, item, error);
    }

    /** Something for the chat came in: a message joins the list. */
    public static void addReceivedMessage(ChatPresenter presenter, Object value) {
        // Anything that is not a Message is ignored.
        if (value instanceof Message) {
            presenter.view.addItem(new ChatMessageItem((Message) value));
        }
    }

    public static void onRequestError(ChatPresenter presenter, RetrofitException error) {
        presenter.view.showError(error != null ? error.getMessage() : null);
    }

    public static void handleInteractionState(ChatPresenter presenter, ChatInteractionState state) {
        // CLOSED and DISABLE disable the input; any other state, null included, enables it.
        boolean closed = state == ChatInteractionState.CLOSED || state == ChatInteractionState.DISABLE;
        presenter.view.setInputState(closed ? ChatInputType.DISABLE : ChatInputType.NORMAL);
    }

    /** Back online: the chat is loaded again to catch up. */
    public static void onSocketStatusChange(ChatPresenter presenter, SocketStatus status) {
        // Only READY reloads; other statuses change nothing here.
        if (status == SocketStatus.READY) {
            presenter.load();
        }
    }

    /** The chat was created: later messages go to it. */
    public static void onUserChatCreated(ChatPresenter presenter, UserChatRepo repo) {
        // A reply without a chat leaves chatId unchanged.
        if (repo != null && repo.getUserChat() != null) {
            presenter.chatId = repo.getUserChat().getId();
            presenter.view.setChatId(presenter.chatId);
        }
    }

    /** The chat and its messages were loaded. */
    public static void onUserChatLoaded(ChatPresenter presenter, UserChatBundleRepo repo) {
        if (repo == null) {
            return;
        }
        // addItem rewrites a row whose key is already present, so reloading after a reconnect does
        // not duplicate rows.
        for (Message message : repo.getMessages()) {
            presenter.view.addItem(new ChatMessageItem(message));
        }
        // Only the state "closed" disables the input here; other states leave it as it is.
        if (repo.getUserChat() != null && "closed".equals(repo.getUserChat().getState())) {
            handleInteractionState(presenter, ChatInteractionState.CLOSED);
        }
    }
}
