/*
 * Each constructor runs init. It centres the text vertically and takes the check mark drawable
 * from the theme's single-choice list indicator. The checked state then looks like the choice mark
 * of a single-choice list.
 */
package com.dordavel.channel.plugin.android.view.option;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

/**
 * A row with a text and a check mark that shows whether it is the chosen one.
 */
public class CheckView extends CheckedTextView {
    public CheckView(Context context) {
        super(context);
        init(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        // Reads the attribute from the context's current theme; the array is recycled once the
        // drawable is taken, as TypedArray requires.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
        setCheckMarkDrawable(array.getDrawable(0));
        array.recycle();
    }
}
