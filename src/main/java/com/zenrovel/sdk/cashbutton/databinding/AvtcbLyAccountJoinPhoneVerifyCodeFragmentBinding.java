/*
 * Wraps its layout's tree and exposes fourteen children as final fields: eleven TextViews, one
 * EditText, one ImageView and one nested LinearLayout, all looked up by id in the constructor.
 * inflate builds the tree, bind wraps either a fresh or an existing tree, and getRoot hands back
 * the LinearLayout root. The six numbered TextViews are separate fields, so code that treats them
 * as a group has to list them itself.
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

// View binding of R.layout.avtcb_ly_account_join_phone_verify_code_fragment, written by hand.
public final class AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjpvcfButtonConfirm;
    public final TextView avtCpAjpvcfButtonResend;
    public final EditText avtCpAjpvcfEtPhoneVerifyInput;
    public final ImageView avtCpAjpvcfIvActionBack;
    public final LinearLayout avtCpAjpvcfLyCodeContainer;
    public final TextView avtCpAjpvcfTvMoreInfo;
    public final TextView avtCpAjpvcfTvPhoneNumber;
    public final TextView avtCpAjpvcfTvPhoneVerifyCode1;
    public final TextView avtCpAjpvcfTvPhoneVerifyCode2;
    public final TextView avtCpAjpvcfTvPhoneVerifyCode3;
    public final TextView avtCpAjpvcfTvPhoneVerifyCode4;
    public final TextView avtCpAjpvcfTvPhoneVerifyCode5;
    public final TextView avtCpAjpvcfTvPhoneVerifyCode6;
    public final TextView avtCpAjpvcfTvPhoneVerifyTimer;

    private AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding(View root) {
        // The root cast runs before any lookup, so a view that is not a LinearLayout throws
        // ClassCastException before any field is set.
        rootView = (LinearLayout) root;
        avtCpAjpvcfButtonConfirm = root.findViewById(R.id.avt_cp_ajpvcf_button_confirm);
        avtCpAjpvcfButtonResend = root.findViewById(R.id.avt_cp_ajpvcf_button_resend);
        avtCpAjpvcfEtPhoneVerifyInput = root.findViewById(R.id.avt_cp_ajpvcf_et_phone_verify_input);
        avtCpAjpvcfIvActionBack = root.findViewById(R.id.avt_cp_ajpvcf_iv_action_back);
        // Typed as LinearLayout; if this id named another view type, the generic findViewById
        // assignment would throw ClassCastException.
        avtCpAjpvcfLyCodeContainer = root.findViewById(R.id.avt_cp_ajpvcf_ly_code_container);
        avtCpAjpvcfTvMoreInfo = root.findViewById(R.id.avt_cp_ajpvcf_tv_more_info);
        avtCpAjpvcfTvPhoneNumber = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_number);
        avtCpAjpvcfTvPhoneVerifyCode1 = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code1);
        avtCpAjpvcfTvPhoneVerifyCode2 = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code2);
        avtCpAjpvcfTvPhoneVerifyCode3 = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code3);
        avtCpAjpvcfTvPhoneVerifyCode4 = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code4);
        avtCpAjpvcfTvPhoneVerifyCode5 = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code5);
        avtCpAjpvcfTvPhoneVerifyCode6 = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_code6);
        avtCpAjpvcfTvPhoneVerifyTimer = root.findViewById(R.id.avt_cp_ajpvcf_tv_phone_verify_timer);
    }

    public static AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding bind(View view) { return new AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding(view); }

    /**
     * Null parent: no layout params come from the root's layout_ attributes, and nothing is
     * attached.
     */
    public static AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false returns this layout's root for bind; with attach true, addView needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_phone_verify_code_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
