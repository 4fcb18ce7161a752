/*
 * Paints a plain button with the plugin's background and text colours each time a plugin is passed
 * to the static handler; a null plugin leaves the current colours.
 */
package com.dordavel.channel.plugin.android.view.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dordavel.channel.plugin.android.model.rest.Plugin;

/**
 * The button that starts a new chat, in the plugin's colours.
 */
public class ChatStartButton extends AppCompatButton {
    public ChatStartButton(Context context) {
        super(context);
    }

    public ChatStartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Acts on the button passed in, not on this. The button must not be null, since only the
     * plugin is checked.
     */
    public static void onPluginChanged(ChatStartButton button, Plugin plugin) {
        if (plugin != null) {
            button.setBackgroundColor(plugin.getBackgroundColor());
            button.setTextColor(plugin.getTextColor());
        }
    }
}
