/*
 * The two kinds of chat content: a user chat or the lounge.
 */
package com.dordavel.channel.plugin.android.activity.common.chat;

public enum ChatContentType {
    USER_CHAT,
    LOUNGE
}
