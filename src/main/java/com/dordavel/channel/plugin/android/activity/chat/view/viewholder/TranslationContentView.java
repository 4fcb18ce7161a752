/*
 * Translation toggle shown under a chat message. bind stores the chat, message and language and
 * subscribes through TranslationSelector under a key built by TranslationInfo.createKey. Each
 * update passes through applyTranslationInfo into showTranslationState, which chooses whether the
 * spinner or the label is visible. Tapping the label either flips an existing TranslationInfo
 * between ORIGIN and TRANSLATED and upserts it into TranslationStore, or starts
 * TranslateAction.translate when there is no entry yet. clear resets the ids and is the only place
 * the subscription is unbound.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.TranslateAction;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.TranslationState;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.model.etc.TranslationInfo;
import com.dordavel.channel.plugin.android.selector.TranslationSelector;
import com.dordavel.channel.plugin.android.store.TranslationStore;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.external.cpv.CircularProgressView;

public class TranslationContentView extends FrameLayout implements MessageContentView
{
    private CircularProgressView progressView;
    private TextView textView;

    private String chatId;
    private String messageId;
    private String language;

    /**
     * Subscription handle returned by bindTranslation. It is unbound and nulled in clear.
     */
    private Binder translationBinder;

    public TranslationContentView(Context context)
    {
        super(context);
        // Every constructor calls init, so the child views exist whichever constructor is used.
        init(context);

    }

    public TranslationContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TranslationContentView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void resetView() { }

    @Override
    public void clear()
    {
        // With the ids null, onTranslateToggle returns early until the next bind.
        this.chatId = null;
        this.messageId = null;
        this.language = null;

        if (translationBinder != null)
        {
            translationBinder.unbind();
            translationBinder = null;
        }
    }

    @Initializer
    private void init(Context context)
    {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.ch_holder_message_content_translation, this);

        progressView = findViewById(R.id.ch_progressMessageTranslation);

        textView = findViewById(R.id.ch_textMessageTranslateState);
        textView.setOnClickListener(this::onTranslateToggle);
    }

    public void bind(String chatId, String messageId, String language)
    {
        this.chatId = chatId;
        this.messageId = messageId;
        this.language = language;

        // The key combines all three values, so the same message in another language is tracked as
        // a separate entry.
        this.translationBinder = TranslationSelector.bindTranslation(
                TranslationInfo.createKey(chatId, messageId, language),
                this::applyTranslationInfo);
    }

    private void applyTranslationInfo(TranslationInfo translation)
    {
        showTranslationState(translation);
    }

    /**
     * Static entry point that forwards to the same handler the binding uses.
     */
    public static void onTranslationInfo(TranslationContentView view, TranslationInfo translation)
    {
        view.applyTranslationInfo(translation);
    }

    /**
     * Static entry point that forwards to the label's click handler.
     */
    public static void onTranslateClick(TranslationContentView view, View v)
    {
        view.onTranslateToggle(v);
    }

    private void showTranslationState(TranslationInfo translationInfo)
    {
        // A missing entry is treated like ORIGIN, so a message that has never been translated
        // still offers the show-translation label.
        if (translationInfo == null ||
                translationInfo.getState() == TranslationState.ORIGIN)
        {
            Views.setVisibility(progressView, false, INVISIBLE);
            Views.setVisibility(textView, true, INVISIBLE);

            textView.setText(ResUtils.getString(getContext(), "ch.show_translate"));
        }
        else if (translationInfo.getState() == TranslationState.PROGRESS)
        {
            // While in PROGRESS only the spinner shows, and the label is hidden, so it cannot be
            // tapped.
            Views.setVisibility(progressView, true, INVISIBLE);
            Views.setVisibility(textView, false, INVISIBLE);
        }
        else if (translationInfo.getState() == TranslationState.TRANSLATED)
        {
            Views.setVisibility(progressView, false, INVISIBLE);
            Views.setVisibility(textView, true, INVISIBLE);

            textView.setText(ResUtils.getString(getContext(), "ch.undo_translate"));
        }
        else
        {
            // Any other state hides both the spinner and the label.
            Views.setVisibility(progressView, false, INVISIBLE);
            Views.setVisibility(textView, false, INVISIBLE);
        }
    }

    private void onTranslateToggle(View view)
    {
        // Does nothing before bind or after clear.
        if (chatId == null || messageId == null || language == null)
        {
            return;
        }

        TranslationInfo translation = TranslationStore.get().translation.get(
                TranslationInfo.createKey(chatId, messageId, language));

        if (translation != null)
        {
            // Only ORIGIN and TRANSLATED are flipped. Any other state, such as PROGRESS, is left
            // unchanged but is still upserted below.
            switch (translation.getState())
            {
                case ORIGIN:
                    translation.setState(TranslationState.TRANSLATED);
                    break;
                case TRANSLATED:
                    translation.setState(TranslationState.ORIGIN);
                    break;
                default:
                    break;
            }

            // The changed entry is written back into the store under the same key.
            TranslationStore.get().translation.upsert(translation);
        }
        else
        {
            // When there is no stored entry, a translation request is issued for this chat,
            // message and language.
            TranslateAction.translate(chatId, messageId, language);
        }
    }
}
