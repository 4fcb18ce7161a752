/*
 * Resolves five views of an exchange confirm layout, once each by id, into final fields: a
 * transfer button text, a HeaderBaseView header, an icon and two more text views. The root must be
 * a LinearLayout. Instances come only from bind, which both inflate overloads call after creating
 * the tree.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_exchange_confirm_activity, written by hand.
public final class AvtcbLyExchangeConfirmActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpEcaButtonTransfer;
    /**
     * The same id name is looked up by the exchange complete binding. findViewById searches only
     * the tree passed in, so the two lookups do not clash.
     */
    public final HeaderBaseView avtCpEcaHeader;
    public final ImageView avtCpEcaIvIcon;
    public final TextView avtCpEcaTvCash;
    public final TextView avtCpEcaTvWon;

    private AvtcbLyExchangeConfirmActivityBinding(View root) {
        // Throws ClassCastException when the root is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpEcaButtonTransfer = root.findViewById(R.id.avt_cp_eca_button_transfer);
        avtCpEcaHeader = root.findViewById(R.id.avt_cp_eca_header);
        avtCpEcaIvIcon = root.findViewById(R.id.avt_cp_eca_iv_icon);
        // Either of these text views is null if its id is absent from the layout, and nothing
        // checks.
        avtCpEcaTvCash = root.findViewById(R.id.avt_cp_eca_tv_cash);
        avtCpEcaTvWon = root.findViewById(R.id.avt_cp_eca_tv_won);
    }

    public static AvtcbLyExchangeConfirmActivityBinding bind(View view) { return new AvtcbLyExchangeConfirmActivityBinding(view); }

    public static AvtcbLyExchangeConfirmActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyExchangeConfirmActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_exchange_confirm_activity, parent, false);
        // With attach true, a null parent causes NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
