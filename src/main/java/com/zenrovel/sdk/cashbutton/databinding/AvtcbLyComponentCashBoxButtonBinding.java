/*
 * Binds the avtcb_ly_component_cash_box_button tree, keeping a FrameLayout and a quantity TextView
 * found once by id. bind wraps a view that already exists, and inflate creates it from the
 * resource and then calls bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_cash_box_button, written by hand.
public final class AvtcbLyComponentCashBoxButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout avtCpCcbblCashBoxFrame;
    public final TextView avtCpCcbblCashBoxQuantity;

    /**
     * A root that is not a LinearLayout throws ClassCastException, and a missing id leaves its
     * field null.
     */
    private AvtcbLyComponentCashBoxButtonBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCcbblCashBoxFrame = root.findViewById(R.id.avt_cp_ccbbl_cash_box_frame);
        avtCpCcbblCashBoxQuantity = root.findViewById(R.id.avt_cp_ccbbl_cash_box_quantity);
    }

    public static AvtcbLyComponentCashBoxButtonBinding bind(View view) { return new AvtcbLyComponentCashBoxButtonBinding(view); }

    public static AvtcbLyComponentCashBoxButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * When parent is null and attach is false, the root has no layout params until it is added
     * elsewhere. attach true needs a non-null parent.
     */
    public static AvtcbLyComponentCashBoxButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cash_box_button, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
