package com.dordavel.channel.plugin.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption;
import com.dordavel.channel.plugin.android.util.Utils;

/**
 * The floating chat button: the plugin's colour, the unread count, and a tap opens the chat.
 */
public class ChannelLauncherView extends FrameLayout {
    private final TextView badgeView;
    private Binder binder;

    public ChannelLauncherView(Context context) {
        this(context, null);
    }

    public ChannelLauncherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeView = new TextView(context);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> onLauncherClick(getContext(), v));
    }

    /** While on screen it follows the plugin's colour, the user's unread count and the boot. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        binder = new Binder3<>(PluginStore.get().pluginState.observable(), UserStore.get().user.observable(), GlobalStore.get().booted.observable())
                .bind((plugin, user, booted) -> updateLauncherState(this, plugin, user != null ? user.getAlert() : 0, booted));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
        super.onDetachedFromWindow();
    }

    /** Where the button sits, and whether it shows. */
    public static void applyButtonOption(ChannelLauncherView view, ChannelButtonOption option) {
        if (option == null) {
            return;
        }
        view.setVisibility(option.isVisible() ? VISIBLE : GONE);
        if (view.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.BOTTOM | (option.getPosition() == ChannelButtonOption.Position.LEFT ? Gravity.START : Gravity.END);
            view.setLayoutParams(params);
        }
    }

    /** The plugin's colour, the unread count, and whether the button shows at all. */
    public static void updateLauncherState(ChannelLauncherView view, Plugin plugin, Integer alert, Boolean visible) {
        if (plugin != null) {
            view.setBackgroundColor(plugin.getBackgroundColor());
            view.badgeView.setTextColor(plugin.getTextColor());
        }
        int count = alert != null ? alert : 0;
        view.badgeView.setVisibility(count > 0 ? VISIBLE : GONE);
        view.badgeView.setText(Utils.getCount(count, true));
        view.setVisibility(visible == null || visible ? VISIBLE : GONE);
    }

    /** Tap: the chat opens. */
    public static void onLauncherClick(Context context, View view) {
        if (context instanceof Activity) {
            ChannelIO.open((Activity) context);
        }
    }
}
