package com.dordavel.channel.plugin.android.activity.chat.dialog;

import com.dordavel.channel.plugin.android.model.rest.Reaction;

/**
 * The reactions to a message, each with how many gave it.
 */
public class ReactionsDialog {
    /** One line of the list: ":emoji: 3". */
    public static String formatReaction(Reaction reaction) {
        if (reaction == null) {
            return "";
        }
        return ":" + reaction.getEmojiName() + ": " + reaction.getCount();
    }
}
