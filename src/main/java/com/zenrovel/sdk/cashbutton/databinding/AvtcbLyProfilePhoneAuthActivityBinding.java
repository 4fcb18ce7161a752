/*
 * Binds the phone number entry layout to four typed fields and its LinearLayout root. The private
 * constructor does the cast and all four lookups once. bind and the inflate overloads create
 * instances.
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

// View binding of R.layout.avtcb_ly_profile_phone_auth_activity, written by hand.
public final class AvtcbLyProfilePhoneAuthActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpPpaaButtonNext;
    /**
     * The number is read from this EditText by callers; this class only locates it and never reads
     * or changes its text.
     */
    public final EditText avtCpPpaaEtPhoneNumber;
    public final HeaderSmallView avtCpPpaaHeader;
    /**
     * Plain View field, so callers reach it only through View methods.
     */
    public final View avtCpPpaaLineVerify;

    private AvtcbLyProfilePhoneAuthActivityBinding(View root) {
        // A layout whose root is not a LinearLayout makes this cast throw ClassCastException.
        rootView = (LinearLayout) root;
        avtCpPpaaButtonNext = root.findViewById(R.id.avt_cp_ppaa_button_next);
        avtCpPpaaEtPhoneNumber = root.findViewById(R.id.avt_cp_ppaa_et_phone_number);
        avtCpPpaaHeader = root.findViewById(R.id.avt_cp_ppaa_header);
        avtCpPpaaLineVerify = root.findViewById(R.id.avt_cp_ppaa_line_verify);
    }

    /**
     * Each call creates a new binding and repeats the lookups, so callers keep the returned
     * object.
     */
    public static AvtcbLyProfilePhoneAuthActivityBinding bind(View view) { return new AvtcbLyProfilePhoneAuthActivityBinding(view); }

    public static AvtcbLyProfilePhoneAuthActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyProfilePhoneAuthActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_profile_phone_auth_activity, parent, false);
        // Appends to parent only when attach is true; passing attach true with a null parent
        // throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
