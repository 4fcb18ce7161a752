package com.dordavel.channel.plugin.android.activity.chat.view.profilebot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.enumerate.FetchState;

/**
 * The input of one profile field the profile bot asks for. A subclass gives its layout (or 0 to
 * build its views itself), binds the views, shows a stored value with its fetch state, and gives
 * the value typed in; submit hands that value to the listener.
 */
public abstract class BaseProfileBotInputView extends FrameLayout {

    public interface OnProfileBotInputListener {
        void onProfileBotInputViewFocused();

        void onProfileBotInputSubmit(String key, Object value);
    }

    protected OnProfileBotInputListener listener;
    protected String key;

    public BaseProfileBotInputView(Context context) {
        super(context);
        init(context);
    }

    public BaseProfileBotInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseProfileBotInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        View view = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, this, true) : this;
        initView(view);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void focus();

    public abstract void restore(Object object, FetchState fetchState);

    public abstract Object getValue();

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setListener(OnProfileBotInputListener listener) {
        this.listener = listener;
    }

    protected void submit() {
        if (listener != null) {
            listener.onProfileBotInputSubmit(key, getValue());
        }
    }
}
