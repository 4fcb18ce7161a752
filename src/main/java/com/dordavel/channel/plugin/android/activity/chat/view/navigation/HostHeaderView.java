/*
 * Shows who answers the chat as an avatar followed by a name; onHostProfile fills both from a
 * profile, and a null profile leaves the name empty.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

/**
 * The header of a chat: who answers it.
 */
public class HostHeaderView extends LinearLayout {
    private final AvatarLayout avatar;
    private final TextView nameView;

    public HostHeaderView(Context context) {
        this(context, null);
    }

    public HostHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new AvatarLayout(context);
        // The avatar is added first so it sits before the name, at 96 by 96 raw pixels, since
        // LayoutParams sizes are in pixels.
        addView(avatar, new LayoutParams(96, 96));
        nameView = new TextView(context);
        addView(nameView);
    }

    public static void onHostProfile(HostHeaderView view, ProfileEntity profile) {
        // The avatar gets the profile even when it is null; only the name has a null check here.
        view.avatar.set(profile);
        view.nameView.setText(profile != null ? profile.getName() : "");
    }
}
