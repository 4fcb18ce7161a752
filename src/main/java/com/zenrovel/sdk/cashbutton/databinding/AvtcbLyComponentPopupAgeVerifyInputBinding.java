/*
 * Binds the avtcb_ly_component_popup_age_verify_input layout, casting the root to LinearLayout and
 * looking up four descendants by id, among them an EditText and a Material TextInputLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_age_verify_input, written by hand.
public final class AvtcbLyComponentPopupAgeVerifyInputBinding implements ViewBinding {
    /**
     * Set once, from the view given to bind or inflated by inflate.
     */
    private final LinearLayout rootView;
    public final TextView avtCpAlcpaviBtConfirm;
    public final ImageView avtCpAlcpaviIvClose;
    public final EditText avtCpAlcpaviTiBirthdate;
    public final TextInputLayout avtCpAlcpaviTilyBirthdate;

    private AvtcbLyComponentPopupAgeVerifyInputBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpAlcpaviBtConfirm = root.findViewById(R.id.avt_cp_alcpavi_bt_confirm);
        avtCpAlcpaviIvClose = root.findViewById(R.id.avt_cp_alcpavi_iv_close);
        // The EditText and the TextInputLayout are found by separate ids; their nesting in the
        // layout is not checked here.
        avtCpAlcpaviTiBirthdate = root.findViewById(R.id.avt_cp_alcpavi_ti_birthdate);
        avtCpAlcpaviTilyBirthdate = root.findViewById(R.id.avt_cp_alcpavi_tily_birthdate);
    }

    public static AvtcbLyComponentPopupAgeVerifyInputBinding bind(View view) { return new AvtcbLyComponentPopupAgeVerifyInputBinding(view); }

    public static AvtcbLyComponentPopupAgeVerifyInputBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * attachToRoot is false so the inflater returns the layout root, and the addView below
     * performs any attach; attach true needs a non-null parent.
     */
    public static AvtcbLyComponentPopupAgeVerifyInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_age_verify_input, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
