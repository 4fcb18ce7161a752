/*
 * Binds the avtcb_ly_component_popup_banking_dialog layout, casting the root to LinearLayout and
 * exposing one ImageView and five TextViews found by id, made from a given view or after
 * inflation.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_banking_dialog, written by hand.
public final class AvtcbLyComponentPopupBankingDialogBinding implements ViewBinding {
    /**
     * Cast from the constructor argument; a root that is not a LinearLayout throws before any
     * lookup.
     */
    private final LinearLayout rootView;
    public final TextView avtCpCpbdIvDescription;
    public final TextView avtCpCpbdIvMessage;
    public final TextView avtCpCpbdTvPopupClose;
    public final TextView avtCpCpbdTvPopupTransfer;
    public final ImageView avtCpCpdbIvIcon;
    public final TextView avtCpCpdbIvName;

    /**
     * Six eager lookups; ids in two prefix spellings are used as written, and the field name of
     * each must be read with its own id.
     */
    private AvtcbLyComponentPopupBankingDialogBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCpbdIvDescription = root.findViewById(R.id.avt_cp_cpbd_iv_description);
        avtCpCpbdIvMessage = root.findViewById(R.id.avt_cp_cpbd_iv_message);
        avtCpCpbdTvPopupClose = root.findViewById(R.id.avt_cp_cpbd_tv_popup_close);
        avtCpCpbdTvPopupTransfer = root.findViewById(R.id.avt_cp_cpbd_tv_popup_transfer);
        avtCpCpdbIvIcon = root.findViewById(R.id.avt_cp_cpdb_iv_icon);
        avtCpCpdbIvName = root.findViewById(R.id.avt_cp_cpdb_iv_name);
    }

    public static AvtcbLyComponentPopupBankingDialogBinding bind(View view) { return new AvtcbLyComponentPopupBankingDialogBinding(view); }

    public static AvtcbLyComponentPopupBankingDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * The parent lends layout params to the inflated root without receiving it, so the binding
     * always wraps the dialog root.
     */
    public static AvtcbLyComponentPopupBankingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_banking_dialog, parent, false);
        // Adding a view that already has a parent throws, so a freshly inflated view is the safe
        // input here.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
