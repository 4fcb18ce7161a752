package com.dordavel.channel.plugin.android.activity.chat.viewholder;

import android.view.View;

import com.dordavel.channel.plugin.android.util.TimeUtils;

/**
 * A message row with the time it was sent.
 */
public abstract class AbsMessageHolder extends BaseMessageHolder {
    protected Long createdAt;

    public AbsMessageHolder(View itemView) {
        super(itemView);
    }

    /** The message's time. */
    public static void setCreatedAt(AbsMessageHolder holder, Long createdAt) {
        holder.createdAt = createdAt;
        holder.itemView.setContentDescription(TimeUtils.getTime(createdAt));
    }
}
