/*
 * Wraps the single message returned by sendMessage and uploadFile in ChannelService.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;

public class MessageRepo {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
