/*
 * Binds the avtcb_ly_component_poppop_box_button layout, casting the root to LinearLayout and
 * storing a FrameLayout and a TextView found by id, from a given view or after inflation.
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

// View binding of R.layout.avtcb_ly_component_poppop_box_button, written by hand.
public final class AvtcbLyComponentPoppopBoxButtonBinding implements ViewBinding {
    /**
     * Set once from the view given to bind and returned unchanged by getRoot.
     */
    private final LinearLayout rootView;
    public final FrameLayout avtCpCpbblPoppopBoxFrame;
    public final TextView avtCpCpbblPoppopBoxQuantity;

    /**
     * The root cast runs first; then both ids are resolved, each giving null if absent or throwing
     * if the found view's class does not match the field.
     */
    private AvtcbLyComponentPoppopBoxButtonBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCpbblPoppopBoxFrame = root.findViewById(R.id.avt_cp_cpbbl_poppop_box_frame);
        avtCpCpbblPoppopBoxQuantity = root.findViewById(R.id.avt_cp_cpbbl_poppop_box_quantity);
    }

    public static AvtcbLyComponentPoppopBoxButtonBinding bind(View view) { return new AvtcbLyComponentPoppopBoxButtonBinding(view); }

    public static AvtcbLyComponentPoppopBoxButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Attach true with a null parent throws at addView; attach false ignores whether the parent is
     * null.
     */
    public static AvtcbLyComponentPoppopBoxButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_poppop_box_button, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
