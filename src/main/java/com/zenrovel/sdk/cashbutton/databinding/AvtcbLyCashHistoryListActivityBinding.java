/*
 * Binds the cash-history layout: a LinearLayout root with a close icon, a Material TabLayout, a
 * text for today's amount, the SDK's ComplexListView and a LinearBannerView. inflate and bind both
 * end in the constructor, which resolves the five ids once. Missing ids leave null fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_cash_history_list_activity, written by hand.
public final class AvtcbLyCashHistoryListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpChlaIvClose;
    /**
     * The binding adds no tabs and no listener; the TabLayout holds only what the layout declares
     * until the caller changes it.
     */
    public final TabLayout avtCpChlaTabLayout;
    public final TextView avtCpChlaTvTodayAmount;
    public final ComplexListView avtCpChlaWrapCashHistoryList;
    /**
     * Its id has a different middle segment from the other ids here, and the lookup uses exactly
     * R.id.avt_cp_fmf_linear_banner_view, so the layout must declare that id.
     */
    public final LinearBannerView avtCpFmfLinearBannerView;

    private AvtcbLyCashHistoryListActivityBinding(View root) {
        // Casting first means a non-LinearLayout root fails before any lookup.
        rootView = (LinearLayout) root;
        avtCpChlaIvClose = root.findViewById(R.id.avt_cp_chla_iv_close);
        avtCpChlaTabLayout = root.findViewById(R.id.avt_cp_chla_tab_layout);
        avtCpChlaTvTodayAmount = root.findViewById(R.id.avt_cp_chla_tv_today_amount);
        avtCpChlaWrapCashHistoryList = root.findViewById(R.id.avt_cp_chla_wrap_cash_history_list);
        avtCpFmfLinearBannerView = root.findViewById(R.id.avt_cp_fmf_linear_banner_view);
    }

    public static AvtcbLyCashHistoryListActivityBinding bind(View view) { return new AvtcbLyCashHistoryListActivityBinding(view); }

    public static AvtcbLyCashHistoryListActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyCashHistoryListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_cash_history_list_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
