/*
 * What the start button offers: nothing, a new chat, or the support bot.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum StartButtonState {
    HIDDEN,
    NEW_CHAT,
    SUPPORT_BOT
}
