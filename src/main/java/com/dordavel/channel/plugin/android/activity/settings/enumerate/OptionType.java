/*
 * Kinds of settings option that a click can report: none, language or profile.
 */
package com.dordavel.channel.plugin.android.activity.settings.enumerate;

public enum OptionType {
    NONE,
    LANGUAGE,
    PROFILE
}
