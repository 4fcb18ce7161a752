/*
 * The plugin's home screen, built in code from top to bottom: navigation bar, settings button, a
 * hidden error view, the chat list and a new-chat button. LoungePresenter drives it through the
 * LoungeContract.View callbacks: a channel renames the bar, loaded chats replace the list, and a
 * failure shows the error view. The retry button hides the error view again and asks the presenter
 * to load. Every route into a chat goes through openChat, which starts ChatActivity with the
 * chat's id, or with no id for a new chat. Scrolling the list gives the top bar a 4dp elevation
 * once the list is off its top.
 */
package com.dordavel.channel.plugin.android.activity.lounge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity;
import com.dordavel.channel.plugin.android.activity.common.error.ErrorRefreshView;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.activity.common.userchat.callback.ChatListCallback;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.viewholder.ChatHolder;
import com.dordavel.channel.plugin.android.activity.lounge.contract.LoungeContract;
import com.dordavel.channel.plugin.android.activity.settings.SettingsActivity;
import com.dordavel.channel.plugin.android.enumerate.StartButtonState;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Utils;

import java.util.List;

/**
 * The chat plugin's home: the channel, the user's chats newest first, a button for a new chat
 * and one for the settings.
 */
public class LoungeActivity extends BaseActivity implements LoungeContract.View, OnChatClickListener {
    private NavigationView navigation;
    private RecyclerView recyclerView;
    private ErrorRefreshView errorView;
    private Button newChatButton;
    /**
     * This is kept because retryLoadChats calls load on it. It is the same instance that
     * bindPresenter received.
     */
    private LoungePresenter presenter;
    private ChatAdapter adapter;

    @Override
    public boolean onCreate() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        navigation = new NavigationView(this);
        // This is a placeholder title until onChannelChanged replaces it with the channel's name.
        navigation.setTitle(ResUtils.getString(this, "ch.lounge_title"));
        root.addView(navigation);

        Button settingsButton = new Button(this);
        settingsButton.setText(ResUtils.getString(this, "ch.settings_title"));
        settingsButton.setOnClickListener(v -> onSettingsClick(this, v));
        root.addView(settingsButton);

        errorView = new ErrorRefreshView(this);
        // The error view starts out GONE. onLoadFailed shows it, and a successful load or a retry
        // hides it.
        errorView.setVisibility(View.GONE);
        errorView.setOnErrorRefreshClickListener(() -> retryLoadChats(this));
        root.addView(errorView);

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // computeVerticalScrollOffset is 0 only at the very top, so any scroll down raises
                // the bar.
                updateNavigationElevation(LoungeActivity.this, view.computeVerticalScrollOffset());
            }
        });
        // Height 0 with weight 1 lets the list take all the height the other rows leave.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        newChatButton = new Button(this);
        newChatButton.setText(ResUtils.getString(this, "ch.lounge_new_chat"));
        newChatButton.setOnClickListener(v -> onNewChatClick(this, v));
        root.addView(newChatButton);
        setContentView(root);

        presenter = new LoungePresenter(this);
        bindPresenter(presenter);
        return true;
    }

    @Override
    public void onChannelChanged(Channel channel) {
        navigation.setTitle(channel.getName());
    }

    @Override
    public void onChatsLoaded(List<ChatItem> items) {
        showChatItems(this, items);
    }

    @Override
    public void onLoadFailed() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openChat(String chatId) {
        Intent intent = new Intent(this, ChatActivity.class);
        // For a new chat, no id extra is added, so ChatActivity gets no chat id.
        if (chatId != null) {
            intent.putExtra(ChatActivity.EXTRA_CHAT_ID, chatId);
        }
        startActivity(intent);
    }

    @Override
    public void onChatItemClick(ChatItem chatItem) {
        openChatItem(this, chatItem, null);
    }

    @Override
    public void onChatItemLongClick(ChatItem chatItem) {
        // A long press opens the chat exactly as a tap does.
        openChatItem(this, chatItem, null);
    }

    /** The chats to show. */
    @SuppressWarnings("unchecked")
    public static void showChatItems(LoungeActivity activity, List<?> items) {
        // A successful load also hides an error view left over from an earlier failure.
        activity.errorView.setVisibility(View.GONE);
        // The cast is unchecked: a list holding anything other than ChatItem fails only when the
        // SortedList or the holder reads an element. replaceAll swaps the whole contents and
        // reports the changes through ChatListCallback.
        activity.adapter.setItems((List<ChatItem>) items);
    }

    public static void openChatItem(LoungeActivity activity, ChatItem item, View view) {
        // A null item opens nothing, so it can never start a new chat.
        if (item != null) {
            activity.openChat(item.getId());
        }
    }

    /** The list scrolled: the top bar lifts once it is off the top. */
    public static void updateNavigationElevation(LoungeActivity activity, Integer position) {
        // A null or zero position gives elevation 0. A positive one gives 4dp converted to pixels.
        activity.navigation.setElevation(position != null && position > 0 ? Utils.dpToPx(4f) : 0f);
    }

    public static void onNestedScrollChanged(LoungeActivity activity, int scrollY, int headerHeight) {
        // Offsets below the header height count as 0. With a 200 header, scrollY 150 leaves the
        // bar flat, and 250 raises it.
        updateNavigationElevation(activity, scrollY >= headerHeight ? scrollY : 0);
    }

    public static void updateNewChatButton(LoungeActivity activity, StartButtonState state) {
        // A null state hides the button just as HIDDEN does.
        activity.newChatButton.setVisibility(state == null || state == StartButtonState.HIDDEN ? View.GONE : View.VISIBLE);
    }

    /** New chat. */
    public static void onNewChatClick(LoungeActivity activity, View view) {
        activity.openChat(null);
    }

    /** Settings. */
    public static void onSettingsClick(LoungeActivity activity, View view) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /** Close. */
    public static void onClick(LoungeActivity activity, View view) {
        activity.finish();
    }

    /** Retry after a failed load. */
    public static void retryLoadChats(LoungeActivity activity) {
        activity.errorView.setVisibility(View.GONE);
        activity.presenter.load();
    }

    /**
     * The chat list's adapter. It keeps its items in a SortedList, so ChatListCallback decides
     * both the order and the change notifications.
     */
    private static class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {
        private final OnChatClickListener listener;
        private final SortedList<ChatItem> items;

        ChatAdapter(OnChatClickListener listener) {
            this.listener = listener;
            // The callback gets this adapter, so SortedList changes turn into RecyclerView
            // notifications on it.
            this.items = new SortedList<>(ChatItem.class, new ChatListCallback(this));
        }

        void setItems(List<ChatItem> values) {
            items.replaceAll(values);
        }

        @NonNull
        @Override
        public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row comes from the same holder type, whatever the viewType, and each holder
            // reports clicks to the activity.
            return ChatHolder.newInstance(parent, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
