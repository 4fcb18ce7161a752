package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.MessageContentView;
import com.dordavel.channel.plugin.android.enumerate.TranslationState;
import com.dordavel.channel.plugin.android.model.etc.TranslationInfo;

import java.util.List;

/**
 * A row of a chat; its content parts are cleared when the row is reused.
 */
public abstract class BaseMessageHolder extends RecyclerView.ViewHolder {
    protected TextView textView;

    public BaseMessageHolder(View itemView) {
        super(itemView);
        if (itemView instanceof TextView) {
            textView = (TextView) itemView;
        }
    }

    /** A content part is let go before the row is bound again. */
    public static void onContentView(MessageContentView contentView) {
        if (contentView != null) {
            contentView.clear();
        }
    }

    /** The message's translation arrived or was undone: the row shows the text to show. */
    public static void onTranslateMessage(BaseMessageHolder holder, List<?> originalLines, TranslationInfo translation) {
        if (holder.textView == null) {
            return;
        }
        if (translation != null && translation.getState() == TranslationState.TRANSLATED && translation.getText() != null) {
            holder.textView.setText(translation.getText());
        } else if (originalLines != null) {
            StringBuilder builder = new StringBuilder();
            for (Object line : originalLines) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
            holder.textView.setText(builder.toString());
        }
    }
}
