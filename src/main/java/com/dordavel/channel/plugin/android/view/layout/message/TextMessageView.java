/*
 * Joins the non-null values of its blocks into one spannable text, one block per line. Code blocks
 * get a monospace span, bullet blocks get a bullet span, and other types stay plain. showPlainText
 * instead puts a raw text in place with the default typeface.
 */
package com.dordavel.channel.plugin.android.view.layout.message;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.model.rest.Block;

import java.util.List;

/**
 * The text of a message, built from its blocks: paragraphs, code in a fixed-width face, bullets.
 */
public class TextMessageView extends AppCompatTextView {
    public TextMessageView(Context context) {
        super(context);
    }

    public TextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlocks(List<Block> blocks) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list, or null entries in it, give an empty or shorter text instead of failing.
        if (blocks != null) {
            for (Block block : blocks) {
                if (block != null) {
                    appendBlock(builder, block);
                }
            }
        }
        setText(builder);
    }

    public static void appendBlock(SpannableStringBuilder builder, Block block) {
        // A block without a value adds nothing, not even a line break, so it leaves no empty line.
        if (block.getValue() == null) {
            return;
        }
        // The separator goes before every block except the first, so there is no trailing line
        // break. The separator also sits outside the span, which covers only the block's own text.
        if (builder.length() > 0) {
            builder.append('\n');
        }
        int start = builder.length();
        builder.append(block.getValue());
        int end = builder.length();
        // For a text block "Hi" followed by a code block "x=1", the text is "Hi\nx=1" and the
        // monospace span covers 3 to 6.
        if (Block.TYPE_CODE.equals(block.getType())) {
            builder.setSpan(new TypefaceSpan("monospace"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (Block.TYPE_BULLETS.equals(block.getType())) {
            builder.setSpan(new BulletSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Shows a plain text in place of blocks. */
    public static void showPlainText(TextMessageView view, String text) {
        // Resets any typeface set earlier, so the plain text doesn't inherit one.
        view.setTypeface(Typeface.DEFAULT);
        view.setText(text);
    }
}
