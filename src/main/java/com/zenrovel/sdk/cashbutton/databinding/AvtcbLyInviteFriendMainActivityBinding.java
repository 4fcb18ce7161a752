/*
 * Binds the invite-friend screen layout to typed fields for its buttons, header views, image,
 * progress bar and code text. A caller either inflates the layout through the static inflate
 * overloads or passes an already inflated root to bind. Both routes construct the binding once,
 * and the final fields keep the views found at that moment.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_invite_friend_main_activity, written by hand.
public final class AvtcbLyInviteFriendMainActivityBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as LinearLayout so callers need not cast the
     * root themselves.
     */
    private final LinearLayout rootView;
    public final TextView avtCpIfmaButtonCopyInviteCode;
    public final TextView avtCpIfmaButtonInputCode;
    public final TextView avtCpIfmaButtonInviteFriend;
    public final HeaderBaseView avtCpIfmaHeader;
    public final ImageView avtCpIfmaIvInviteImage;
    public final ProgressBar avtCpIfmaProgressbar;
    public final HeaderSmallView avtCpIfmaSmallHeader;
    public final TextView avtCpIfmaTvInviteCode;

    private AvtcbLyInviteFriendMainActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpIfmaButtonCopyInviteCode = root.findViewById(R.id.avt_cp_ifma_button_copy_invite_code);
        avtCpIfmaButtonInputCode = root.findViewById(R.id.avt_cp_ifma_button_input_code);
        avtCpIfmaButtonInviteFriend = root.findViewById(R.id.avt_cp_ifma_button_invite_friend);
        avtCpIfmaHeader = root.findViewById(R.id.avt_cp_ifma_header);
        avtCpIfmaIvInviteImage = root.findViewById(R.id.avt_cp_ifma_iv_invite_image);
        avtCpIfmaProgressbar = root.findViewById(R.id.avt_cp_ifma_progressbar);
        avtCpIfmaSmallHeader = root.findViewById(R.id.avt_cp_ifma_small_header);
        avtCpIfmaTvInviteCode = root.findViewById(R.id.avt_cp_ifma_tv_invite_code);
    }

    /**
     * bind does no inflation and no caching: each call runs a fresh set of id lookups over the
     * given tree and returns a new binding object.
     */
    public static AvtcbLyInviteFriendMainActivityBinding bind(View view) { return new AvtcbLyInviteFriendMainActivityBinding(view); }

    public static AvtcbLyInviteFriendMainActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyInviteFriendMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_invite_friend_main_activity, parent, false);
        // addView runs after inflating with attach false, so the binding's root is the very view
        // that was added to parent.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
