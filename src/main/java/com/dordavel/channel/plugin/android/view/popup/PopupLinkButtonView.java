/*
 * Both constructors run init, which gives the text 10dp of padding on every side, centres it on
 * one line and starts it in the COBALT colour. setPopupButtonColor can later switch the text
 * colour to another ButtonColor's colour resource.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.enumerate.ButtonColor;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.Utils;

/**
 * A link button of a popup, in the colour variant the message asks for.
 */
public class PopupLinkButtonView extends AppCompatTextView {
    public PopupLinkButtonView(Context context) {
        super(context);
        init();
    }

    public PopupLinkButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int padding = (int) Utils.dpToPx(10f);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Default until the owner picks a colour; only the text colour changes here.
        setPopupButtonColor(ButtonColor.COBALT);
    }

    public void setPopupButtonColor(ButtonColor color) {
        setTextColor(ResUtils.getColor(color.getColorRes()));
    }
}
