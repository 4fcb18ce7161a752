/*
 * Inflates or wraps its layout and keeps four children, a TextView, an EditText, an ImageView and
 * a plain View, as final fields found by id in the constructor; bind is the only route to that
 * constructor, and getRoot returns the bound root.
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

// View binding of R.layout.avtcb_ly_account_recovery_phone_verify_fragment, written by hand.
public final class AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpArpvfButtonNext;
    public final EditText avtCpArpvfEtPhoneNumber;
    public final ImageView avtCpArpvfIvActionBack;
    public final View avtCpArpvfLineVerify;

    private AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding(View root) {
        // Throws ClassCastException for a root that is not a LinearLayout; absent ids give null
        // fields.
        rootView = (LinearLayout) root;
        avtCpArpvfButtonNext = root.findViewById(R.id.avt_cp_arpvf_button_next);
        avtCpArpvfEtPhoneNumber = root.findViewById(R.id.avt_cp_arpvf_et_phone_number);
        avtCpArpvfIvActionBack = root.findViewById(R.id.avt_cp_arpvf_iv_action_back);
        avtCpArpvfLineVerify = root.findViewById(R.id.avt_cp_arpvf_line_verify);
    }

    public static AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding bind(View view) { return new AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding(view); }

    /**
     * Same as passing a null parent with attach false.
     */
    public static AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Detached inflation returns this layout's root, with params from parent when one is
        // given; attach then adds it.
        View view = inflater.inflate(R.layout.avtcb_ly_account_recovery_phone_verify_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
