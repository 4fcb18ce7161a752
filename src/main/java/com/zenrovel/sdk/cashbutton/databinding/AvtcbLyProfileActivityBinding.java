/*
 * Binds the profile screen layout, whose root must be a LinearLayout, to fourteen typed fields
 * resolved once in the private constructor. bind wraps an existing tree. The inflate overloads
 * first build one from R.layout.avtcb_ly_profile_activity and then go through bind. getRoot hands
 * back the cast root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_profile_activity, written by hand.
public final class AvtcbLyProfileActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpPaHeader;
    public final LinearLayout avtCpPaLyAccountLinkRecovery;
    /**
     * Declared as plain View, so a widget of any type with this id can be assigned without a cast
     * failure; callers reach it only through View methods.
     */
    public final View avtCpPaPopupClose;
    public final TextView avtCpPaTvAccountWithdraw;
    public final TextView avtCpPaTvAge;
    public final TextView avtCpPaTvAttendance;
    public final TextView avtCpPaTvEmailAddress;
    public final TextView avtCpPaTvGender;
    public final TextView avtCpPaTvInviteFriend;
    public final TextView avtCpPaTvNickname;
    public final TextView avtCpPaTvPhoneNumber;
    public final TextView avtCpPaTvRecoveryCode;
    /**
     * Looked up by a different id from avtCpPaTvAccountWithdraw, so it is a separate view object,
     * and changing one does not change the other.
     */
    public final FrameLayout avtCpPaWrapAccountWithdraw;
    public final FrameLayout avtCpPaWrapInviteFriend;

    private AvtcbLyProfileActivityBinding(View root) {
        // Throws ClassCastException if the layout root is not a LinearLayout; no field has been
        // set at that point.
        rootView = (LinearLayout) root;
        avtCpPaHeader = root.findViewById(R.id.avt_cp_pa_header);
        avtCpPaLyAccountLinkRecovery = root.findViewById(R.id.avt_cp_pa_ly_account_link_recovery);
        avtCpPaPopupClose = root.findViewById(R.id.avt_cp_pa_popup_close);
        avtCpPaTvAccountWithdraw = root.findViewById(R.id.avt_cp_pa_tv_account_withdraw);
        avtCpPaTvAge = root.findViewById(R.id.avt_cp_pa_tv_age);
        avtCpPaTvAttendance = root.findViewById(R.id.avt_cp_pa_tv_attendance);
        avtCpPaTvEmailAddress = root.findViewById(R.id.avt_cp_pa_tv_email_address);
        avtCpPaTvGender = root.findViewById(R.id.avt_cp_pa_tv_gender);
        avtCpPaTvInviteFriend = root.findViewById(R.id.avt_cp_pa_tv_invite_friend);
        avtCpPaTvNickname = root.findViewById(R.id.avt_cp_pa_tv_nickname);
        avtCpPaTvPhoneNumber = root.findViewById(R.id.avt_cp_pa_tv_phone_number);
        avtCpPaTvRecoveryCode = root.findViewById(R.id.avt_cp_pa_tv_recovery_code);
        avtCpPaWrapAccountWithdraw = root.findViewById(R.id.avt_cp_pa_wrap_account_withdraw);
        avtCpPaWrapInviteFriend = root.findViewById(R.id.avt_cp_pa_wrap_invite_friend);
    }

    /**
     * Creates a fresh binding on every call and runs all fourteen lookups again; any null field
     * means the given view has no descendant with that id.
     */
    public static AvtcbLyProfileActivityBinding bind(View view) { return new AvtcbLyProfileActivityBinding(view); }

    public static AvtcbLyProfileActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * The layout is inflated without attaching so that the returned view is the layout root; it is
     * added to parent only when attach is true.
     */
    public static AvtcbLyProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_profile_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same object that was passed to bind or produced by inflate.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
