/*
 * A yes/no profile field built in code, with no layout, as one row of two buttons, "O" and "X". A
 * press stores the answer as a Boolean and submits it at once through the base class, which hands
 * the field's key and the value to the listener. restore shows a stored answer by marking the
 * matching button as selected, and turns both buttons off while the fetch state is LOADING.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.profilebot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.enumerate.FetchState;

/**
 * A yes/no profile field: each button submits its answer.
 */
public class ProfileBotInputBooleanView extends BaseProfileBotInputView {
    private Button yesButton;
    private Button noButton;
    /**
     * The answer: TRUE for yes, FALSE for no, null while there is none. getValue returns it as it
     * stands, so it can be null.
     */
    private Boolean value;

    public ProfileBotInputBooleanView(Context context) {
        super(context);
    }

    public ProfileBotInputBooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // 0 tells the base class to inflate nothing, so initView gets this view itself and adds
        // its row to it.
        return 0;
    }

    @Override
    public void initView(View view) {
        LinearLayout row = new LinearLayout(getContext());
        yesButton = new Button(getContext());
        yesButton.setText("O");
        yesButton.setOnClickListener(v -> onYesClick(this, v));
        noButton = new Button(getContext());
        noButton.setText("X");
        noButton.setOnClickListener(v -> onNoClick(this, v));
        row.addView(yesButton);
        row.addView(noButton);
        addView(row);
    }

    @Override
    public void focus() {
        yesButton.requestFocus();
    }

    @Override
    public void restore(Object object, FetchState fetchState) {
        // Any stored value that is not a Boolean counts as no answer, so neither button is marked.
        value = object instanceof Boolean ? (Boolean) object : null;
        // Both buttons stay pressable in every fetch state except LOADING.
        yesButton.setEnabled(fetchState != FetchState.LOADING);
        noButton.setEnabled(fetchState != FetchState.LOADING);
        // Boolean.TRUE.equals holds no risk on null: with a null value both calls give false, so
        // neither button shows as selected.
        yesButton.setSelected(Boolean.TRUE.equals(value));
        noButton.setSelected(Boolean.FALSE.equals(value));
    }

    @Override
    public Object getValue() {
        return value;
    }

    /** Yes. */
    public static void onYesClick(ProfileBotInputBooleanView view, View v) {
        // The value is set before submit because submit reads it back through getValue when it
        // calls the listener.
        view.value = true;
        view.submit();
    }

    /** No. */
    public static void onNoClick(ProfileBotInputBooleanView view, View v) {
        view.value = false;
        view.submit();
    }
}
