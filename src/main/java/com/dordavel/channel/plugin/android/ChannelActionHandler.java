package com.dordavel.channel.plugin.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.activity.chat.ChatActivity;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.model.etc.PushEvent;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.open.model.PopupData;
import com.dordavel.channel.plugin.android.socket.SocketManager;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.store.PopupStore;
import com.dordavel.channel.plugin.android.view.popup.BasePopupView;
import com.dordavel.channel.plugin.android.view.popup.BubblePopupView;
import com.dordavel.channel.plugin.android.view.popup.FullScreenPopupView;

/**
 * Runs the plugin's reactions while it is booted: pushed messages become popups over the app's
 * top activity, and the socket follows the app to the foreground and back.
 */
public class ChannelActionHandler {
    private final Context context;
    private BasePopupView popupView;

    public ChannelActionHandler(Context context) {
        this.context = context;
        PopupStore.get().popupMessage.observable().subscribe(this::showPopup);
    }

    /** A marketing message pops up full screen, any other as a bubble; a tap opens its chat. */
    private void showPopup(Message message) {
        Activity activity = GlobalStore.get().topActivity.get();
        Class<?> kind = message != null && message.getMarketing() != null ? FullScreenPopupView.class : BubblePopupView.class;
        if (popupView != null && (message == null || popupView.getContext() != activity || popupView.getClass() != kind)) {
            ViewGroup parent = (ViewGroup) popupView.getParent();
            if (parent != null) {
                parent.removeView(popupView);
            }
            popupView = null;
        }
        if (message == null || activity == null) {
            return;
        }
        if (popupView == null) {
            popupView = kind == FullScreenPopupView.class ? new FullScreenPopupView(activity) : new BubblePopupView(activity);
            popupView.setPopupClickListener(chatId -> activity.startActivity(
                    new Intent(activity, ChatActivity.class).putExtra(ChatActivity.EXTRA_CHAT_ID, chatId)));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(popupView, params);
        }
        popupView.show(message);
    }

    /** A message to pop up. */
    public static void onPopupData(ChannelActionHandler handler, PopupData data) {
        if (data != null && data.getMessage() != null) {
            PopupStore.get().popupMessage.set(data.getMessage());
        }
    }

    /** A message was pushed in: the chat showing it takes it, else it pops up; lists of chats reload. */
    public static void onPushEvent(ChannelActionHandler handler, PushEvent event) {
        if (event != null && event.getMessage() != null) {
            Action.invoke(ActionType.USER_CHAT_UPDATED);
            Activity top = GlobalStore.get().topActivity.get();
            if (top instanceof ChatActivity && ((ChatActivity) top).isChatOf(event.getMessage().getChatId())) {
                ChatActivity.handleMessageAction((ChatActivity) top, event.getMessage());
            } else {
                onPopupData(handler, new PopupData(event.getMessage()));
            }
        }
    }

    /** The app went to the foreground (true) or the background (false). */
    public static void onAppForegroundChanged(ChannelActionHandler handler, Boolean foreground) {
        if (!ChannelIO.isBooted()) {
            return;
        }
        if (foreground != null && foreground) {
            SocketManager.connect();
        } else {
            SocketManager.disconnect();
        }
    }

    /** The socket's state changed; losing it is told to the plugin's screens. */
    public static void onSocketStatusChanged(SocketStatus status) {
        if (status == SocketStatus.DISCONNECTED || status == SocketStatus.ERROR) {
            Action.invoke(ActionType.SOCKET_DISCONNECTED);
        }
    }
}
