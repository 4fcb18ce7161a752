/*
 * Binds a banking product list row: an icon, a cash text, a won text and a frame container, all
 * under a LinearLayout root. The layout is inflated, or an existing root is given to bind, and the
 * constructor fills the four fields by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_banking_product, written by hand.
public final class AvtcbLyListRowBankingProductBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrbplIvIcon;
    public final TextView avtCpLrbplTvCash;
    public final TextView avtCpLrbplTvWon;
    /**
     * The view under avt_cp_lrbpl_wrap_content must be a FrameLayout, or the assignment in the
     * constructor throws ClassCastException.
     */
    public final FrameLayout avtCpLrbplWrapContent;

    private AvtcbLyListRowBankingProductBinding(View root) {
        rootView = (LinearLayout) root;
        // These lrbpl ids are also looked up by the exchange product row binding, so renaming one
        // of them affects both bindings.
        avtCpLrbplIvIcon = root.findViewById(R.id.avt_cp_lrbpl_iv_icon);
        avtCpLrbplTvCash = root.findViewById(R.id.avt_cp_lrbpl_tv_cash);
        avtCpLrbplTvWon = root.findViewById(R.id.avt_cp_lrbpl_tv_won);
        avtCpLrbplWrapContent = root.findViewById(R.id.avt_cp_lrbpl_wrap_content);
    }

    public static AvtcbLyListRowBankingProductBinding bind(View view) { return new AvtcbLyListRowBankingProductBinding(view); }

    public static AvtcbLyListRowBankingProductBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowBankingProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_banking_product, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
