/*
 * Holds one chat list row and fills it from a ChatItem: the avatar and name from the profile, an
 * unread badge, the update time, and then a deleted-message notice, a file row with optional
 * one-line text, or up to two lines of text. The bound item is stored so that the click and
 * long-click handlers, registered on the whole row in the constructor, can pass it to the
 * listener.
 */
package com.dordavel.channel.plugin.android.activity.common.userchat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.TimeUtils;
import com.dordavel.channel.plugin.android.util.Utils;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.textview.CHTextView;
import com.dordavel.channel.plugin.android.view.textview.FileRowTextView;

public class ChatHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private ChatItem chatItem;
    private OnChatClickListener listener;
    private AvatarLayout avatar;
    private CHTextView textName, textBadge, textTime, textMessage;
    private FileRowTextView viewFileRow;
    /**
     * Looks up each child view once, so bind can reuse them every time the row is recycled.
     */
    @Initializer
    public ChatHolder(View itemView, OnChatClickListener listener) {
        super(itemView);
        this.listener = listener;

        this.avatar = itemView.findViewById(R.id.ch_avatarSingle);
        this.textName = itemView.findViewById(R.id.ch_textUserChatName);
        this.textMessage = itemView.findViewById(R.id.ch_textUserChatMessage);
        this.viewFileRow = itemView.findViewById(R.id.ch_viewFileRow);
        this.textTime = itemView.findViewById(R.id.ch_textUserChatTime);
        this.textBadge = itemView.findViewById(R.id.ch_textUserChatBadge);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row to the parent itself.
     */
    public static ChatHolder newInstance(ViewGroup parent, OnChatClickListener receiver) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_plugin_item_chat, parent, false);
        return new ChatHolder(itemView, receiver);
    }

    private void setKeyMessage(String messageKey, int colorRes, int maxLines) {
        // Hands the text view a key instead of literal text, then applies the same color and line
        // limit as setMessage.
        textMessage.setTextKey(messageKey);
        setMessageStyle(colorRes, maxLines);
    }

    private void setMessage(String message, int colorRes, int maxLines) {
        textMessage.setText(message);
        setMessageStyle(colorRes, maxLines);
    }

    private void setMessageStyle(int colorRes, int maxLines) {
        textMessage.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        textMessage.setMaxLines(maxLines);
    }

    public void bind(ChatItem chatItem) {
        this.chatItem = chatItem;

        this.avatar.set(chatItem.getProfile());
        this.textName.setText(chatItem.getProfile() != null ? chatItem.getProfile().getName() : "");

        int alert = chatItem.getAlert();
        // When the alert is not positive, the badge is hidden as INVISIBLE rather than GONE, so it
        // keeps its space in the row.
        Views.setVisibility(textBadge, alert > 0, View.INVISIBLE);

        this.textBadge.setText(Utils.getCount(alert, true));
        this.textTime.setText(TimeUtils.get(chatItem.getUpdatedAt()));

        // Both message views are hidden first because a recycled holder keeps whatever the
        // previous item showed; each branch below shows only what it needs.
        this.textMessage.setVisibility(View.GONE);
        this.viewFileRow.setVisibility(View.GONE);

        // A deleted message takes priority over files and text. When files are present, the text
        // is cut to one line to leave room for the file row, which shows the first file and the
        // total count; for example, three files show files[0] with a count of 3.
        if (chatItem.isDelete()) {
            textMessage.setVisibility(View.VISIBLE);
            setKeyMessage("ch.message_stream.message.deleted_message", R.color.ch_txt_black_dark, 2);
        } else if (chatItem.getFiles().size() > 0) {
            if (chatItem.getPlainText() != null) {
                textMessage.setVisibility(View.VISIBLE);
                setMessage(chatItem.getPlainText(), R.color.ch_txt_black_darkest, 1);
            }

            viewFileRow.setVisibility(View.VISIBLE);
            viewFileRow.setFile(chatItem.getFiles().get(0), chatItem.getFiles().size());

        } else if (chatItem.getPlainText() != null) {
            textMessage.setVisibility(View.VISIBLE);
            setMessage(chatItem.getPlainText(), R.color.ch_txt_black_darkest, 2);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind, or with no listener, are ignored.
        if (listener != null && chatItem != null) {
            listener.onChatItemClick(chatItem);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null && chatItem != null) {
            listener.onChatItemLongClick(chatItem);
        }
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
