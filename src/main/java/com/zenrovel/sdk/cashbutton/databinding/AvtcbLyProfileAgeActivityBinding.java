/*
 * Binds the age entry layout. The constructor casts the root to LinearLayout and looks up its five
 * views once. bind and the two inflate overloads are the only ways to build an instance.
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

// View binding of R.layout.avtcb_ly_profile_age_activity, written by hand.
public final class AvtcbLyProfileAgeActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpPaaButtonNext;
    /**
     * The EditText type is fixed here; if the view with this id is not an EditText, the assignment
     * throws ClassCastException during construction.
     */
    public final EditText avtCpPaaEtAge;
    public final HeaderSmallView avtCpPaaHeader;
    /**
     * Plain View field: a widget of any type with this id fits, and callers use it only through
     * View methods.
     */
    public final View avtCpPaaLineVerify;
    public final TextView avtCpPaaTvAgeRange;

    private AvtcbLyProfileAgeActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpPaaButtonNext = root.findViewById(R.id.avt_cp_paa_button_next);
        avtCpPaaEtAge = root.findViewById(R.id.avt_cp_paa_et_age);
        avtCpPaaHeader = root.findViewById(R.id.avt_cp_paa_header);
        avtCpPaaLineVerify = root.findViewById(R.id.avt_cp_paa_line_verify);
        avtCpPaaTvAgeRange = root.findViewById(R.id.avt_cp_paa_tv_age_range);
    }

    public static AvtcbLyProfileAgeActivityBinding bind(View view) { return new AvtcbLyProfileAgeActivityBinding(view); }

    /**
     * Shorthand for inflate(inflater, null, false); the result has no parent and is never
     * attached.
     */
    public static AvtcbLyProfileAgeActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyProfileAgeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_profile_age_activity, parent, false);
        // Appends the view as the last child of parent; a null parent with attach true throws
        // NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
