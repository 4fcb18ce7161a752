/*
 * Modes of the chat input: normal, disabled, or marketing support.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum ChatInputType {
    NORMAL,
    DISABLE,
    MARKETING_SUPPORT
}
