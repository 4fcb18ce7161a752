/*
 * Socket connection states, from not connected through ready, reconnecting or error.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum SocketStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    READY,
    RECONNECTING,
    DISCONNECTED,
    ERROR
}
