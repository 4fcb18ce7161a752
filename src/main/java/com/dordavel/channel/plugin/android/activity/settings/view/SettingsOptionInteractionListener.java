/*
 * Callback for a tapped settings option; it passes the option's type, a key, and a value that may
 * be of any type.
 */
package com.dordavel.channel.plugin.android.activity.settings.view;

import com.dordavel.channel.plugin.android.activity.settings.enumerate.OptionType;

public interface SettingsOptionInteractionListener {
    void onOptionClick(OptionType optionType, String key, Object value);
}
