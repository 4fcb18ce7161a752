/*
 * Binds the avtcb_ly_component_poppop_box_guide_popup_dialog layout, casting its root to
 * LinearLayout and finding four descendants by id, including an android.widget.Switch, either from
 * a given view or after inflating the layout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_poppop_box_guide_popup_dialog, written by hand.
public final class AvtcbLyComponentPoppopBoxGuidePopupDialogBinding implements ViewBinding {
    /**
     * Cast from the constructor argument, so only a LinearLayout root can be bound.
     */
    private final LinearLayout rootView;
    public final ImageView avtCpCpbgpdIvClose;
    public final LinearLayout avtCpCpbgpdLyCashpopService;
    public final Switch avtCpCpbgpdSwitchCashpopService;
    public final TextView avtCpCpbgpdWarnText;

    private AvtcbLyComponentPoppopBoxGuidePopupDialogBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCpbgpdIvClose = root.findViewById(R.id.avt_cp_cpbgpd_iv_close);
        avtCpCpbgpdLyCashpopService = root.findViewById(R.id.avt_cp_cpbgpd_ly_cashpop_service);
        // The field is android.widget.Switch, so a view of any other switch class under this id
        // throws a ClassCastException at this assignment.
        avtCpCpbgpdSwitchCashpopService = root.findViewById(R.id.avt_cp_cpbgpd_switch_cashpop_service);
        avtCpCpbgpdWarnText = root.findViewById(R.id.avt_cp_cpbgpd_warn_text);
    }

    public static AvtcbLyComponentPoppopBoxGuidePopupDialogBinding bind(View view) { return new AvtcbLyComponentPoppopBoxGuidePopupDialogBinding(view); }

    /**
     * Inflates with no parent and no attach, so the root's layout_ attributes are not applied
     * until a caller adds it somewhere.
     */
    public static AvtcbLyComponentPoppopBoxGuidePopupDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentPoppopBoxGuidePopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_poppop_box_guide_popup_dialog, parent, false);
        // Attaching is done here rather than by the inflater so the method still returns the
        // dialog root, not the parent.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
