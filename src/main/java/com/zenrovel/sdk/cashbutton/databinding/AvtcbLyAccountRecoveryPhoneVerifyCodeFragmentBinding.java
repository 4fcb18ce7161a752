/*
 * Wraps its layout's tree and exposes fourteen children as final fields, eleven TextViews, one
 * EditText, one ImageView and one nested LinearLayout, each resolved by id in the constructor.
 * inflate builds the tree and passes it to bind, bind also accepts a tree built elsewhere, and
 * getRoot returns the root.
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

// View binding of R.layout.avtcb_ly_account_recovery_phone_verify_code_fragment, written by hand.
public final class AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Field and id carry a different prefix from the rest; R.id values are shared across layouts,
     * so this lookup finds whichever view in this tree has that id, or null if none does.
     */
    public final TextView avtCpAjpvcfTvMoreInfo;
    public final TextView avtCpArpvcfButtonConfirm;
    public final TextView avtCpArpvcfButtonResend;
    public final EditText avtCpArpvcfEtVerifyCode;
    public final ImageView avtCpArpvcfIvActionBack;
    public final LinearLayout avtCpArpvcfLyCodeContainer;
    public final TextView avtCpArpvcfTvCode1;
    public final TextView avtCpArpvcfTvCode2;
    public final TextView avtCpArpvcfTvCode3;
    public final TextView avtCpArpvcfTvCode4;
    public final TextView avtCpArpvcfTvCode5;
    public final TextView avtCpArpvcfTvCode6;
    public final TextView avtCpArpvcfTvPhoneNumber;
    public final TextView avtCpArpvcfTvTimer;

    private AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding(View root) {
        // The cast throws ClassCastException when the view is not a LinearLayout, before any field
        // is assigned.
        rootView = (LinearLayout) root;
        avtCpAjpvcfTvMoreInfo = root.findViewById(R.id.avt_cp_ajpvcf_tv_more_info);
        avtCpArpvcfButtonConfirm = root.findViewById(R.id.avt_cp_arpvcf_button_confirm);
        avtCpArpvcfButtonResend = root.findViewById(R.id.avt_cp_arpvcf_button_resend);
        avtCpArpvcfEtVerifyCode = root.findViewById(R.id.avt_cp_arpvcf_et_verify_code);
        avtCpArpvcfIvActionBack = root.findViewById(R.id.avt_cp_arpvcf_iv_action_back);
        // Assigned through the generic findViewById, so a view of another type under this id
        // throws ClassCastException here.
        avtCpArpvcfLyCodeContainer = root.findViewById(R.id.avt_cp_arpvcf_ly_code_container);
        avtCpArpvcfTvCode1 = root.findViewById(R.id.avt_cp_arpvcf_tv_code1);
        avtCpArpvcfTvCode2 = root.findViewById(R.id.avt_cp_arpvcf_tv_code2);
        avtCpArpvcfTvCode3 = root.findViewById(R.id.avt_cp_arpvcf_tv_code3);
        avtCpArpvcfTvCode4 = root.findViewById(R.id.avt_cp_arpvcf_tv_code4);
        avtCpArpvcfTvCode5 = root.findViewById(R.id.avt_cp_arpvcf_tv_code5);
        avtCpArpvcfTvCode6 = root.findViewById(R.id.avt_cp_arpvcf_tv_code6);
        avtCpArpvcfTvPhoneNumber = root.findViewById(R.id.avt_cp_arpvcf_tv_phone_number);
        avtCpArpvcfTvTimer = root.findViewById(R.id.avt_cp_arpvcf_tv_timer);
    }

    public static AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding bind(View view) { return new AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding(view); }

    /**
     * Delegates with a null parent, so no layout params come from the root's layout_ attributes
     * and nothing is attached.
     */
    public static AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false makes inflate return the layout root for bind; attach true requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_account_recovery_phone_verify_code_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
