package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.model.rest.User;

/**
 * The profile bot's message with the field it asks for.
 */
public class ProfileBotMessageHolder extends AbsHostMessageHolder {
    public ProfileBotMessageHolder(View itemView) {
        super(itemView);
    }

    /** A tap on the row: its input takes the focus. */
    public static void onRowClick(View input, View view) {
        if (input != null) {
            input.requestFocus();
        }
    }

    /** What the user already gave for the field. */
    public static Object getUserProfileValue(String key, User user) {
        return user != null ? user.getProfileValue(key) : null;
    }
}
