package com.dordavel.channel.plugin.android;

/**
 * Told how a boot ended; the user is null unless it succeeded.
 */
public interface OnBootListener {
    void onCompletion(ChannelPluginCompletionStatus status, User user);
}
