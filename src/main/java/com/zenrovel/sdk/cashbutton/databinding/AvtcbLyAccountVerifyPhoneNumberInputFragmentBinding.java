/*
 * Binds the phone-number input layout: its LinearLayout root plus four child views looked up by
 * id. inflate builds the tree and delegates to bind, and the constructor performs every lookup, so
 * after either call the fields are ready. Missing ids leave their fields null.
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

// View binding of R.layout.avtcb_ly_account_verify_phone_number_input_fragment, written by hand.
public final class AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAvpnifButtonNext;
    public final EditText avtCpAvpnifEtPhoneNumber;
    public final ImageView avtCpAvpnifIvActionClose;
    /**
     * Declared as a plain View, so callers can use only View methods on it unless they cast.
     */
    public final View avtCpAvpnifLineVerify;

    private AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpAvpnifButtonNext = root.findViewById(R.id.avt_cp_avpnif_button_next);
        avtCpAvpnifEtPhoneNumber = root.findViewById(R.id.avt_cp_avpnif_et_phone_number);
        avtCpAvpnifIvActionClose = root.findViewById(R.id.avt_cp_avpnif_iv_action_close);
        avtCpAvpnifLineVerify = root.findViewById(R.id.avt_cp_avpnif_line_verify);
    }

    public static AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding bind(View view) { return new AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding(view); }

    public static AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_account_verify_phone_number_input_fragment, parent, false);
        // With attach true and a null parent this throws NullPointerException, so callers that
        // attach must also pass a parent.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
