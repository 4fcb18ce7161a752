/*
 * Builds a typed holder over its layout: inflate creates the views, bind wraps them, and the
 * constructor resolves four children by id, a TextView, an EditText, an ImageView and a plain
 * View. The holder keeps nothing beyond these references and the root.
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

// View binding of R.layout.avtcb_ly_account_join_phone_verify_fragment, written by hand.
public final class AvtcbLyAccountJoinPhoneVerifyFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjpvfButtonNext;
    public final EditText avtCpAjpvfEtPhoneNumber;
    public final ImageView avtCpAjpvfIvActionBack;
    public final View avtCpAjpvfLineVerify;

    private AvtcbLyAccountJoinPhoneVerifyFragmentBinding(View root) {
        // The cast throws if the view passed to bind is not a LinearLayout; missing ids give null
        // fields.
        rootView = (LinearLayout) root;
        avtCpAjpvfButtonNext = root.findViewById(R.id.avt_cp_ajpvf_button_next);
        avtCpAjpvfEtPhoneNumber = root.findViewById(R.id.avt_cp_ajpvf_et_phone_number);
        avtCpAjpvfIvActionBack = root.findViewById(R.id.avt_cp_ajpvf_iv_action_back);
        avtCpAjpvfLineVerify = root.findViewById(R.id.avt_cp_ajpvf_line_verify);
    }

    public static AvtcbLyAccountJoinPhoneVerifyFragmentBinding bind(View view) { return new AvtcbLyAccountJoinPhoneVerifyFragmentBinding(view); }

    public static AvtcbLyAccountJoinPhoneVerifyFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinPhoneVerifyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with attachToRoot false gives the root layout params yet returns it
        // detached, so bind sees the layout root.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_phone_verify_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
