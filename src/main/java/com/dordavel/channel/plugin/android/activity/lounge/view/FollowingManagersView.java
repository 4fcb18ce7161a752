/*
 * Fills the layout with avatar views built from a list of profiles, at most three of them. The
 * layout is shown only when the caller asks for it and at least one avatar was added.
 */
package com.dordavel.channel.plugin.android.activity.lounge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

import java.util.List;

/**
 * The avatars of the managers who answer, up to three.
 */
public class FollowingManagersView extends LinearLayout {
    private static final int MAX_AVATARS = 3;

    public FollowingManagersView(Context context) {
        super(context);
    }

    public FollowingManagersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void handleManagers(FollowingManagersView view, List<?> managers, Boolean visible) {
        // Old avatars are removed first, so each call rebuilds the row from scratch.
        view.removeAllViews();
        if (managers != null) {
            for (Object manager : managers) {
                // The cap counts avatars actually added, not list entries, so entries that are not
                // ProfileEntity do not use up a slot.
                if (view.getChildCount() >= MAX_AVATARS) {
                    break;
                }
                if (manager instanceof ProfileEntity) {
                    AvatarLayout avatar = new AvatarLayout(view.getContext());
                    avatar.set((ProfileEntity) manager);
                    // Each avatar gets a fixed 96 by 96 pixel size.
                    view.addView(avatar, new LayoutParams(96, 96));
                }
            }
        }
        // A null visible counts as false. Example: visible true with a null or empty list gives
        // GONE.
        view.setVisibility(visible != null && visible && view.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
