/*
 * Input bar of a chat screen that shows exactly one of three panels: the support bot button, the
 * blocked notice or the text input, chosen by setState. Each text change pushes the typing flag
 * and a single dummy entry into TypingStore, syncs the send button's enabled state and, once a
 * chat id is set, saves the draft under that id. initUserChat sets the id and restores any saved
 * draft, so drafts are saved only after it has run. Send and attach clicks are forwarded to the
 * MessageActionListener when one is set.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.listener.MessageActionListener;
import com.dordavel.channel.plugin.android.enumerate.ChatInputType;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.store.ProfileBotStore;
import com.dordavel.channel.plugin.android.store.TypingStore;
import com.dordavel.channel.plugin.android.store.TypingTextSaveStore;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.lang.StringUtils;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

public class ChatInputView extends LinearLayout {

    private Context context;
    /**
     * Stays null until initUserChat, and is never replaced after that.
     */
    private String userChatId;

    private View buttonStartSupportBot;
    private View viewChatBlocked;
    private View layoutChatInput;
    private View buttonAttach;
    private View buttonSend;
    private WatchedEditText editChat;

    private MessageActionListener messageActionListener;

    public ChatInputView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so every view reference is set before any public method is
     * used.
     */
    @Initializer
    private void init(Context context) {
        this.context = context;
        // With attachToRoot true the layout is added as this view's children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ch_plugin_view_chat_input, this, true);

        buttonStartSupportBot = rootView.findViewById(R.id.ch_buttonStartSupportBot);
        viewChatBlocked = rootView.findViewById(R.id.ch_textChatBlocked);
        layoutChatInput = rootView.findViewById(R.id.ch_layoutChatInput);

        buttonAttach = rootView.findViewById(R.id.ch_buttonChatAttach);
        buttonAttach.setOnClickListener(v -> {
            if (messageActionListener != null) {
                messageActionListener.onAttachmentButtonClick();
            }
        });

        editChat = rootView.findViewById(R.id.ch_editChat);
        
        buttonSend = rootView.findViewById(R.id.buttonChatSend);
        // Starts enabled; the text watcher turns it off when the text has nothing left after
        // stripEnd.
        buttonSend.setEnabled(true);
        buttonSend.setOnClickListener(v -> {
            // Trailing characters removed by stripEnd are not sent, and a value that ends up empty
            // sends nothing.
            String value = StringUtils.stripEnd(editChat.getString(), null);
            if (messageActionListener != null && !TextUtils.isEmpty(value)) {
                messageActionListener.onSendClick(value);
            }

            // clear text regardless
            editChat.setText("");
        });

        // The typing flag and the dummy entry follow the raw text, so whitespace-only text still
        // counts as typing even though the send button is disabled.
        editChat.setWatchedTextChangedListener(text -> {
            // update typing
            TypingStore.get().typingState.set(!TextUtils.isEmpty(text));
            if (TextUtils.isEmpty(text)) {
                TypingStore.get().myTypingState.remove(Typing.dummy());
            } else {
                TypingStore.get().myTypingState.upsert(Typing.dummy());
            }

            // enable send button
            boolean hasText = !TextUtils.isEmpty(StringUtils.stripEnd(text, null));
            // setEnabled is called only when the state actually changes.
            if (hasText != buttonSend.isEnabled()) {
                buttonSend.setEnabled(hasText);
            }

            // save typed text for this chat
            if(userChatId != null) {
                // An empty text is saved too, which replaces the earlier draft for this chat.
                TypingTextSaveStore.get().savedTexts.upsert(new Pair<>(userChatId, text));
            }
        });
        // Gaining focus undims the input and clears the profile bot's focus request; losing focus
        // changes nothing.
        editChat.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setInputDim(false);
                ProfileBotStore.get().requestFocus.set(false);
            }
        });
    }

    public EditText getEditText() {
        return editChat;
    }

    /**
     * Only the first call takes effect; later calls, even with another id, are ignored. A saved
     * draft is put back into the field only when its text is non-null.
     */
    public void initUserChat(String userChatId) {
        if(this.userChatId == null) {
            this.userChatId = userChatId;

            // restore message
            Pair<String, String> saved = TypingTextSaveStore.get().savedTexts.get(userChatId);
            if (saved != null && saved.second != null) {
                editChat.setText(saved.second);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Only typingState is reset here; the dummy entry in myTypingState is left as it is.
        super.onDetachedFromWindow();

        // reset typing state
        TypingStore.get().typingState.set(false);
    }

    public void setFocus() {
        editChat.requestFocus();
    }

    /**
     * When dimmed the input background turns grey200, otherwise white.
     */
    public void setInputDim(boolean dim) {
        layoutChatInput.setBackgroundColor(ResUtils.getColor(dim ? R.color.ch_grey200 : R.color.ch_white));
    }

    public void setMessageActionListener(MessageActionListener messageActionListener) {
        this.messageActionListener = messageActionListener;
    }

    public void setStartSupportBotClickListener(OnClickListener listener) {
        buttonStartSupportBot.setOnClickListener(listener);
    }

    /**
     * DISABLE shows the blocked notice and MARKETING_SUPPORT shows the support bot button. Any
     * other value shows the text input.
     */
    public void setState(ChatInputType state) {
        switch (state) {
            case DISABLE:
                buttonStartSupportBot.setVisibility(GONE);
                viewChatBlocked.setVisibility(VISIBLE);
                layoutChatInput.setVisibility(GONE);
                break;
            case MARKETING_SUPPORT:
                buttonStartSupportBot.setVisibility(VISIBLE);
                viewChatBlocked.setVisibility(GONE);
                layoutChatInput.setVisibility(GONE);
                break;
            default:
                buttonStartSupportBot.setVisibility(GONE);
                viewChatBlocked.setVisibility(GONE);
                layoutChatInput.setVisibility(VISIBLE);
                break;
        }
    }
}
