/*
 * A top bar that shows the channel's avatar and name. showChannelInfo colours the background and
 * the name text from the plugin's colours, and fills the avatar and name from the channel.
 */
package com.dordavel.channel.plugin.android.activity.common.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

/**
 * A top bar with the channel's avatar and name, in the plugin's colours.
 */
public class ChannelInfoNavigationView extends LinearLayout {
    private final AvatarLayout avatar;
    private final TextView nameView;

    public ChannelInfoNavigationView(Context context) {
        this(context, null);
    }

    public ChannelInfoNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new AvatarLayout(context);
        // 96 by 96 in LayoutParams is raw pixels, so the avatar's on-screen size depends on screen
        // density.
        addView(avatar, new LayoutParams(96, 96));
        nameView = new TextView(context);
        addView(nameView);
    }

    public static void showChannelInfo(ChannelInfoNavigationView view, Plugin plugin, Channel channel, Long time) {
        // A null plugin leaves the current colours, and a null channel leaves the current avatar
        // and name. Either can therefore be updated alone.
        if (plugin != null) {
            view.setBackgroundColor(plugin.getBackgroundColor());
            view.nameView.setTextColor(plugin.getTextColor());
        }
        if (channel != null) {
            view.avatar.set(channel);
            view.nameView.setText(channel.getName());
        }
    }
}
