/*
 * Free-text input field for a profile bot. restore() takes a stored value and a fetch state, sets
 * the loading and failure look, and shows the value's toString as the text. getValue() returns the
 * raw text, or null when it is empty. The border colour depends on both the last fetch state and
 * the focus, so resolveBorder runs from the focus listener and after every restore. initView
 * assigns every child reference and must run before the other methods.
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
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.layout.ChBorderLayout;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

public class ProfileBotInputStringView extends BaseProfileBotInputView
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

    public ProfileBotInputStringView(Context context)
    {
        super(context);
    }

    public ProfileBotInputStringView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProfileBotInputStringView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private void resolveBorder(boolean hasFocus)
    {
        // FAILED wins over focus and gives orange. Otherwise the border is cobalt when focused and
        // grey when not.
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
        return R.layout.ch_view_profile_bot_input_string;
    }

    @Override
    @Initializer
    public void initView(View view)
    {
        borderLayout = view.findViewById(R.id.ch_rootProfileBotInputStringView);
        editText = view.findViewById(R.id.ch_editProfileBotInputString);
        progressView = view.findViewById(R.id.ch_progressProfileBotInputString);
        button = view.findViewById(R.id.ch_buttonProfileBotInputString);
        imageSubmit = view.findViewById(R.id.ch_imageProfileBotInputStringSubmit);

        // The border is updated on every focus change. The store flag and the listener fire only
        // when focus is gained.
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
     * Static entry point that takes the same path as the button's click listener.
     */
    public static void onSubmitClick(ProfileBotInputStringView view, View v)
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
        // Must be set before resolveBorder at the end of the status block, which reads it.
        this.fetchState = fetchState;

        // View Status
        Views.setVisibility(progressView, fetchState == FetchState.LOADING);
        Views.setVisibility(button, fetchState != FetchState.LOADING);
        // Editing is disabled while LOADING.
        editText.setEnabled(fetchState != FetchState.LOADING);

        // The submit icon is orange only on FAILED, and cobalt in all other states.
        int colorId = fetchState == FetchState.FAILED ?
                R.color.ch_orange400 : R.color.ch_cobalt400;
        imageSubmit.setColorFilter(ResUtils.getColor(colorId));

        // Reapplies the border for the current focus, since restore does not trigger the focus
        // listener.
        resolveBorder(editText.hasFocus());

        // Edit Text
        if (object != null)
        {
            // Any object is shown through toString with no parsing, unlike the number field.
            editText.setText(object.toString());
            // Moves the cursor to the end of the restored text.
            editText.setSelection(editText.getString().length());
        }
        else
        {
            editText.setText(null);
        }
    }

    @Override
    public Object getValue()
    {
        // Empty text counts as no value: "" gives null. Whitespace is not trimmed, so " " is
        // returned as it is.
        return editText != null && !editText.getString().isEmpty() ?
                editText.getString() : null;
    }

}
