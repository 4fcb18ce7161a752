/*
 * Keeps final references to the views of the verification-code layout, so callers read fields
 * instead of searching the tree each time. Either inflate path builds the tree and hands its root
 * to bind, and bind runs the constructor, which resolves each child once. Because the fields are
 * final, they keep pointing at the first tree they were bound to. A field is null when the layout
 * holds no view with the matching id, because findViewById returns null in that case.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_verify_phone_number_code_fragment, written by hand.
public final class AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAvpncfButtonConfirm;
    public final TextView avtCpAvpncfButtonResend;
    public final EditText avtCpAvpncfEtVerifyCode;
    public final ImageView avtCpAvpncfIvActionBack;
    public final LinearLayout avtCpAvpncfLyVerifyCodeContainer;
    public final TextView avtCpAvpncfTvTimer;
    /**
     * Six separate TextViews, numbered 1 to 6, sit beside the single EditText above. The binding
     * only resolves them and never writes text into any of them.
     */
    public final TextView avtCpAvpncfTvVerifyCode1;
    public final TextView avtCpAvpncfTvVerifyCode2;
    public final TextView avtCpAvpncfTvVerifyCode3;
    public final TextView avtCpAvpncfTvVerifyCode4;
    public final TextView avtCpAvpncfTvVerifyCode5;
    public final TextView avtCpAvpncfTvVerifyCode6;
    public final TextView avtCpAvpncfTvVerifyPhoneNumber;

    private AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding(View root) {
        // The root cast runs before any lookup, so a view that is not a LinearLayout fails with
        // ClassCastException before any field is set.
        rootView = (LinearLayout) root;
        // Each lookup searches the whole subtree under root, so a view nested inside the code
        // container still resolves. If the found view is not of the field's declared type, the
        // assignment throws ClassCastException.
        avtCpAvpncfButtonConfirm = root.findViewById(R.id.avt_cp_avpncf_button_confirm);
        avtCpAvpncfButtonResend = root.findViewById(R.id.avt_cp_avpncf_button_resend);
        avtCpAvpncfEtVerifyCode = root.findViewById(R.id.avt_cp_avpncf_et_verify_code);
        avtCpAvpncfIvActionBack = root.findViewById(R.id.avt_cp_avpncf_iv_action_back);
        avtCpAvpncfLyVerifyCodeContainer = root.findViewById(R.id.avt_cp_avpncf_ly_verify_code_container);
        avtCpAvpncfTvTimer = root.findViewById(R.id.avt_cp_avpncf_tv_timer);
        avtCpAvpncfTvVerifyCode1 = root.findViewById(R.id.avt_cp_avpncf_tv_verify_code1);
        avtCpAvpncfTvVerifyCode2 = root.findViewById(R.id.avt_cp_avpncf_tv_verify_code2);
        avtCpAvpncfTvVerifyCode3 = root.findViewById(R.id.avt_cp_avpncf_tv_verify_code3);
        avtCpAvpncfTvVerifyCode4 = root.findViewById(R.id.avt_cp_avpncf_tv_verify_code4);
        avtCpAvpncfTvVerifyCode5 = root.findViewById(R.id.avt_cp_avpncf_tv_verify_code5);
        avtCpAvpncfTvVerifyCode6 = root.findViewById(R.id.avt_cp_avpncf_tv_verify_code6);
        avtCpAvpncfTvVerifyPhoneNumber = root.findViewById(R.id.avt_cp_avpncf_tv_verify_phone_number);
    }

    public static AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding bind(View view) { return new AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding(view); }

    public static AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot stays false so the returned view is the layout root itself; the parent,
        // when given, only shapes the root's layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_account_verify_phone_number_code_fragment, parent, false);
        // Attachment happens here instead, and parent must be non-null whenever attach is true, or
        // addView throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
