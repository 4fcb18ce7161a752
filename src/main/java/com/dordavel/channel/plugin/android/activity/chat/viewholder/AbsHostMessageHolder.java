package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A message row of the channel's side (a manager or a bot).
 */
public abstract class AbsHostMessageHolder extends AbsMessageHolder {
    public AbsHostMessageHolder(View itemView) {
        super(itemView);
    }

    /** The sender's name as shown; "unknown" when there is none. */
    public static String getDisplayName(String name) {
        return name != null && !name.isEmpty() ? name : ResUtils.getUnknown();
    }
}
