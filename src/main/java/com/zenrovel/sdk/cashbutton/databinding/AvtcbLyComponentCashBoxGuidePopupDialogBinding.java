/*
 * Binds four views of the avtcb_ly_component_cash_box_guide_popup_dialog tree, two ImageViews, a
 * LinearLayout and a Switch, all found by id once in the constructor. inflate builds the tree and
 * passes it to bind, and getRoot returns the LinearLayout root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_cash_box_guide_popup_dialog, written by hand.
public final class AvtcbLyComponentCashBoxGuidePopupDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCbgupIvCashBoxStatusBarDoNotShow;
    public final LinearLayout avtCpCbgupLyNotifyService;
    /**
     * The field is typed as android.widget.Switch, so the layout must use that class or a subclass
     * at this id. A different class makes the constructor throw ClassCastException.
     */
    public final Switch avtCpCbgupSwitchNotifyService;
    public final ImageView avtCpCcbgpIvClose;

    private AvtcbLyComponentCashBoxGuidePopupDialogBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbgupIvCashBoxStatusBarDoNotShow = root.findViewById(R.id.avt_cp_cbgup_iv_cash_box_status_bar_do_not_show);
        avtCpCbgupLyNotifyService = root.findViewById(R.id.avt_cp_cbgup_ly_notify_service);
        avtCpCbgupSwitchNotifyService = root.findViewById(R.id.avt_cp_cbgup_switch_notify_service);
        avtCpCcbgpIvClose = root.findViewById(R.id.avt_cp_ccbgp_iv_close);
    }

    public static AvtcbLyComponentCashBoxGuidePopupDialogBinding bind(View view) { return new AvtcbLyComponentCashBoxGuidePopupDialogBinding(view); }

    /**
     * Passes no parent, so the returned root is detached and has no parent layout params.
     */
    public static AvtcbLyComponentCashBoxGuidePopupDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentCashBoxGuidePopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cash_box_guide_popup_dialog, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
