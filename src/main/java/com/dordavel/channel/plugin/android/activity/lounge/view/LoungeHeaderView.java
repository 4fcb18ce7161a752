/*
 * Builds a vertical header of two text views, the name above the description, and fills them from
 * the plugin and channel passed to onLoungeData. The click handlers are static and take the view
 * or context explicitly. One opens the settings activity; the other finishes the hosting activity.
 */
package com.dordavel.channel.plugin.android.activity.lounge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.activity.settings.SettingsActivity;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Plugin;

/**
 * The lounge's header: the channel's name and description in the plugin's text colour, with a
 * settings button and a close button.
 */
public class LoungeHeaderView extends LinearLayout {
    private final TextView nameView;
    private final TextView descriptionView;

    public LoungeHeaderView(Context context) {
        this(context, null);
    }

    public LoungeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        descriptionView = new TextView(context);
        addView(nameView);
        addView(descriptionView);
    }

    public static void onLoungeData(LoungeHeaderView view, Plugin plugin, Channel channel, Long time) {
        // Plugin and channel are applied independently, so a null one leaves its part (colours or
        // texts) as the last call set it.
        if (plugin != null) {
            view.nameView.setTextColor(plugin.getTextColor());
            view.descriptionView.setTextColor(plugin.getTextColor());
        }
        if (channel != null) {
            view.nameView.setText(channel.getName());
            view.descriptionView.setText(channel.getDescription());
        }
    }

    /** Settings. */
    public static void onSettingsClick(Context context, View view) {
        // Opens SettingsActivity with an explicit intent that carries no extras.
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /** Close: the lounge's screen ends. */
    public static void onCloseClick(LoungeHeaderView view, View v) {
        // Closing works only when the view's context is an Activity; otherwise the click does
        // nothing.
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }
}
