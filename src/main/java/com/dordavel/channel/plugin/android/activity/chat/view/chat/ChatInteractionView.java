package com.dordavel.channel.plugin.android.activity.chat.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.store.TypingStore;

/**
 * The strip above the input: what the user is asked (support bot, closed chat), with actions.
 */
public class ChatInteractionView extends LinearLayout {
    private final TextView textView;
    private View.OnClickListener actionListener;
    private long lastTick;

    public ChatInteractionView(Context context) {
        this(context, null);
    }

    public ChatInteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
        textView.setOnClickListener(v -> onClick(this, v));
    }

    public void setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** The strip's action. */
    public static void onClick(ChatInteractionView view, View v) {
        if (view.actionListener != null) {
            view.actionListener.onClick(v);
        }
    }

    /** Close: the strip hides. */
    public static void onCloseClick(ChatInteractionView view, View v) {
        view.setVisibility(GONE);
    }

    /** Open again. */
    public static void onOpenClick(ChatInteractionView view, View v) {
        view.setVisibility(VISIBLE);
    }

    /** Focus moves to the chat input below. */
    public static void focusChatInput(ChatInteractionView view, View v) {
        View next = view.focusSearch(FOCUS_DOWN);
        if (next != null) {
            next.requestFocus();
        }
    }

    /** Text typed into the strip counts as typing. */
    public static void onTypingTextChanged(ChatInteractionView view, String text) {
        TypingStore.get().typingState.set(text != null && !text.isEmpty());
    }

    /** A clock tick: the strip remembers the time for its relative texts. */
    public static void handleTick(ChatInteractionView view, Long tick) {
        view.lastTick = tick != null ? tick : view.lastTick;
    }

    public long getLastTick() {
        return lastTick;
    }
}
