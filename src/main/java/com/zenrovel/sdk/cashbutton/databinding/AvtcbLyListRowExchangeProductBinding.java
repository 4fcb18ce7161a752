/*
 * Binds an exchange product list row with an icon, a cash text, a won text and a frame container
 * under a LinearLayout root. It inflates its own layout resource but looks the views up with the
 * same lrbpl ids as the banking product row binding.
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

// View binding of R.layout.avtcb_ly_list_row_exchange_product, written by hand.
public final class AvtcbLyListRowExchangeProductBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrbplIvIcon;
    public final TextView avtCpLrbplTvCash;
    public final TextView avtCpLrbplTvWon;
    public final FrameLayout avtCpLrbplWrapContent;

    private AvtcbLyListRowExchangeProductBinding(View root) {
        rootView = (LinearLayout) root;
        // Each lookup searches only this row's own tree, so the two row types never pick up each
        // other's views even though their ids match.
        avtCpLrbplIvIcon = root.findViewById(R.id.avt_cp_lrbpl_iv_icon);
        avtCpLrbplTvCash = root.findViewById(R.id.avt_cp_lrbpl_tv_cash);
        avtCpLrbplTvWon = root.findViewById(R.id.avt_cp_lrbpl_tv_won);
        avtCpLrbplWrapContent = root.findViewById(R.id.avt_cp_lrbpl_wrap_content);
    }

    public static AvtcbLyListRowExchangeProductBinding bind(View view) { return new AvtcbLyListRowExchangeProductBinding(view); }

    public static AvtcbLyListRowExchangeProductBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowExchangeProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_exchange_product, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
