/*
 * Each value names one event; listeners compare against these, as presenters do with SHUTDOWN to
 * release themselves.
 */
package com.dordavel.channel.plugin.android.enumerate;

/**
 * Plugin-wide events broadcast through {@link com.dordavel.channel.plugin.android.global.Action}.
 */
public enum ActionType {
    BOOT,
    SHUTDOWN,
    EXIT,
    SOCKET_CONNECTED,
    SOCKET_DISCONNECTED,
    SETTINGS_CLOSED,
    REQUEST_APP_CONNECT,
    USER_UPDATED,
    USER_CHAT_UPDATED
}
