/*
 * States of chat interaction: none yet, normal, closed, or disabled.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum ChatInteractionState {
    NONE,
    NORMAL,
    CLOSED,
    DISABLE
}
