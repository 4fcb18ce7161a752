/*
 * Tells a sorted RecyclerView list how to order chat items and when two entries are the same item
 * or need rebinding. Items are matched by update time plus sub key, and contents also compare
 * alert count and state.
 */
package com.dordavel.channel.plugin.android.activity.common.userchat.callback;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.util.CompareUtils;

public class ChatListCallback extends SortedListAdapterCallback<ChatItem> {

    public ChatListCallback(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override public boolean areContentsTheSame(ChatItem oldItem, ChatItem newItem) {
        // Contents count as unchanged only when the alert, the identity and the state all match,
        // so a new unread count or message state causes a rebind even though the item keeps its
        // place.
        return oldItem.getAlert() == newItem.getAlert()
            && areItemsTheSame(oldItem, newItem)
            && CompareUtils.isSame(oldItem.getState(), newItem.getState());
    }

    @Override
    public boolean areItemsTheSame(ChatItem oldItem, ChatItem newItem) {
        return CompareUtils.compare(oldItem.getUpdatedAt(), newItem.getUpdatedAt()) == 0
            && CompareUtils.compare(oldItem.getSubKey(), newItem.getSubKey()) == 0;
    }

    // Newest first; ties are broken by sub key, also descending
    @Override
    public int compare(ChatItem o1, ChatItem o2) {
        int result = CompareUtils.compare(o2.getUpdatedAt(), o1.getUpdatedAt());

        if (result == 0) {
            result = CompareUtils.compare(o2.getSubKey(), o1.getSubKey());
        }

        return result;
    }
}
