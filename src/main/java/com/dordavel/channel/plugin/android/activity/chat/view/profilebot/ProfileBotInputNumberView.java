/*
 * Number-input field for a profile bot. restore() takes a stored value and a fetch state, sets the
 * loading and failure look, and shows the value after passing it through ParseUtils.parseNumber.
 * getValue() parses the current text the same way. The border colour depends on both the last
 * fetch state and the focus, so resolveBorder runs from the focus listener and again after every
 * restore. initView assigns every child reference, so it must run before restore, focus or the
 * border logic.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.profilebot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.store.ProfileBotStore;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ParseUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.layout.ChBorderLayout;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

public class ProfileBotInputNumberView extends BaseProfileBotInputView
{
    private ChBorderLayout borderLayout;
    private WatchedEditText editText;
    private View progressView;
    private View button;
    private AppCompatImageView imageSubmit;

    /**
     * Starts as COMPLETE, so until the first restore the border follows focus alone.
     */
    private FetchState fetchState = FetchState.COMPLETE;

    public ProfileBotInputNumberView(Context context)
    {
        super(context);
    }

    public ProfileBotInputNumberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProfileBotInputNumberView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private void resolveBorder(boolean hasFocus)
    {
        // FAILED wins over focus: with FAILED and hasFocus true the border is still orange.
        // Otherwise it is cobalt when focused and grey when not.
        if (fetchState == FetchState.FAILED)
        {
            borderLayout.setBorderColor(ResUtils.getColor(R.color.ch_orange400));
        }
        else
        {
            int colorId = hasFocus ? R.color.ch_cobalt400 : R.color.ch_grey300;
            borderLayout.setBorderColor(ResUtils.getColor(colorId));
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.ch_view_profile_bot_input_number;
    }

    @Override
    @Initializer
    public void initView(View view)
    {
        borderLayout = view.findViewById(R.id.ch_rootProfileBotInputNumberView);
        editText = view.findViewById(R.id.ch_editProfileBotInputNumber);
        progressView = view.findViewById(R.id.ch_progressProfileBotInputNumber);
        button = view.findViewById(R.id.ch_buttonProfileBotInputNumber);
        imageSubmit = view.findViewById(R.id.ch_imageProfileBotInputNumberSubmit);

        // The border is updated on both gaining and losing focus. The store flag and the listener
        // callback fire only on gaining it.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            resolveBorder(hasFocus);

            if (hasFocus)
            {
                ProfileBotStore.get().requestFocus.set(true);

                if (listener != null)
                {
                    listener.onProfileBotInputViewFocused();
                }
            }
        });

        button.setOnClickListener(v -> submit());
    }

    /**
     * Static entry point that takes the same path as the button's click listener, ending in
     * submit().
     */
    public static void onSubmitClick(ProfileBotInputNumberView view, View v)
    {
        view.submit();
    }

    @Override
    public void focus()
    {
        editText.requestFocus();
    }

    @Override
    public void restore(Object object, FetchState fetchState)
    {
        // Stored before the resolveBorder call below, because that method reads this field.
        this.fetchState = fetchState;

        // View Status
        Views.setVisibility(progressView, fetchState == FetchState.LOADING);
        Views.setVisibility(button, fetchState != FetchState.LOADING);
        // The field is disabled while LOADING, so the text cannot be edited while a fetch is
        // pending.
        editText.setEnabled(fetchState != FetchState.LOADING);

        // The submit icon is orange only on FAILED; LOADING and COMPLETE both give cobalt.
        int colorId = fetchState == FetchState.FAILED ?
                R.color.ch_orange400 : R.color.ch_cobalt400;
        imageSubmit.setColorFilter(ResUtils.getColor(colorId));

        // Uses the current focus, since restore can run without any focus change to trigger the
        // listener.
        resolveBorder(editText.hasFocus());

        // Edit Text
        String numberString = null;

        // A null object leaves numberString null, and that null is handed to parseNumber.
        if (object != null)
        {
            numberString = object.toString();
        }

        // The text shown is the parsed result's toString, not the raw stored value.
        Object number = ParseUtils.parseNumber(numberString);
        if (number != null)
        {
            editText.setText(number.toString());
            // Puts the cursor after the restored text.
            editText.setSelection(editText.getString().length());
        }
        else
        {
            // Clears the field whenever parseNumber returns null, including for a null object.
            editText.setText(null);
        }
    }

    @Override
    public Object getValue()
    {
        // Returns null before initView has run; otherwise it returns whatever parseNumber makes of
        // the current text.
        return editText != null ?
                ParseUtils.parseNumber(editText.getString()) : null;
    }

}
