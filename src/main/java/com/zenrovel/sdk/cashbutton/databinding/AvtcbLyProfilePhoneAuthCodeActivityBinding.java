/*
 * Binds the code entry layout, whose root must be a LinearLayout, to thirteen typed fields. These
 * are an input EditText, six numbered code TextViews, confirm, resend, phone number and timer text
 * views, a header and a container. All lookups happen once in the private constructor. bind and
 * inflate are the entry points, and this class never changes view content itself.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_profile_phone_auth_code_activity, written by hand.
public final class AvtcbLyProfilePhoneAuthCodeActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpPpacaButtonConfirm;
    public final TextView avtCpPpacaButtonResend;
    /**
     * A single EditText, looked up by its own id and distinct from the six code TextViews below.
     */
    public final EditText avtCpPpacaEtInputCode;
    public final HeaderSmallView avtCpPpacaHeader;
    /**
     * The container is a separate field; reaching the six code views through it would need the
     * caller's own child lookups.
     */
    public final LinearLayout avtCpPpacaLyCodeContainer;
    /**
     * The six code views are separate fields, not an array, so code that walks them by position
     * must list avtCpPpacaTvCode1 through avtCpPpacaTvCode6 itself; a seventh view would need a
     * new field and lookup here.
     */
    public final TextView avtCpPpacaTvCode1;
    public final TextView avtCpPpacaTvCode2;
    public final TextView avtCpPpacaTvCode3;
    public final TextView avtCpPpacaTvCode4;
    public final TextView avtCpPpacaTvCode5;
    public final TextView avtCpPpacaTvCode6;
    public final TextView avtCpPpacaTvPhoneNumber;
    public final TextView avtCpPpacaTvTimer;

    private AvtcbLyProfilePhoneAuthCodeActivityBinding(View root) {
        // Throws ClassCastException before any lookup if the layout root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpPpacaButtonConfirm = root.findViewById(R.id.avt_cp_ppaca_button_confirm);
        avtCpPpacaButtonResend = root.findViewById(R.id.avt_cp_ppaca_button_resend);
        avtCpPpacaEtInputCode = root.findViewById(R.id.avt_cp_ppaca_et_input_code);
        avtCpPpacaHeader = root.findViewById(R.id.avt_cp_ppaca_header);
        avtCpPpacaLyCodeContainer = root.findViewById(R.id.avt_cp_ppaca_ly_code_container);
        avtCpPpacaTvCode1 = root.findViewById(R.id.avt_cp_ppaca_tv_code1);
        avtCpPpacaTvCode2 = root.findViewById(R.id.avt_cp_ppaca_tv_code2);
        avtCpPpacaTvCode3 = root.findViewById(R.id.avt_cp_ppaca_tv_code3);
        avtCpPpacaTvCode4 = root.findViewById(R.id.avt_cp_ppaca_tv_code4);
        avtCpPpacaTvCode5 = root.findViewById(R.id.avt_cp_ppaca_tv_code5);
        avtCpPpacaTvCode6 = root.findViewById(R.id.avt_cp_ppaca_tv_code6);
        avtCpPpacaTvPhoneNumber = root.findViewById(R.id.avt_cp_ppaca_tv_phone_number);
        avtCpPpacaTvTimer = root.findViewById(R.id.avt_cp_ppaca_tv_timer);
    }

    /**
     * Builds a new binding each call and performs all thirteen lookups again on the given tree.
     */
    public static AvtcbLyProfilePhoneAuthCodeActivityBinding bind(View view) { return new AvtcbLyProfilePhoneAuthCodeActivityBinding(view); }

    public static AvtcbLyProfilePhoneAuthCodeActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyProfilePhoneAuthCodeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so the returned view is the layout root that bind casts; attaching
        // is done separately when attach is true.
        View view = inflater.inflate(R.layout.avtcb_ly_profile_phone_auth_code_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
