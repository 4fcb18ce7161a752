/*
 * Binds the cash-box layout, rooted in a RelativeLayout, to fourteen child fields: close icons,
 * popup-ad containers, a LinearBannerView, a ProgressBar and tip texts. inflate builds the tree
 * with attachToRoot false, adds it to parent only when attach is true, and passes the root to
 * bind; the constructor then resolves every id once against that root. A field is null when its id
 * is missing from the layout, and a view of the wrong class throws ClassCastException at
 * assignment.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_cash_box_acquire_activity, written by hand.
public final class AvtcbLyCashBoxAcquireActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView avtCpCbaaBtOpenApp;
    public final ImageView avtCpCbaaIvCashBox;
    public final ImageView avtCpCbaaIvPageClose;
    public final ImageView avtCpCbaaIvPopupAdsClose;
    public final ImageView avtCpCbaaIvPopupAdsClosePosition;
    /**
     * The field name and its id share the same spelling, so renaming one without the other breaks
     * the lookup.
     */
    public final ImageView avtCpCbaaIvWelecomMessage;
    public final LinearBannerView avtCpCbaaLinearBannerView;
    /**
     * A LinearLayout bound alongside a TextView whose name carries the same Descript2 suffix; the
     * two fields resolve different ids.
     */
    public final LinearLayout avtCpCbaaLyCashBoxTipsDescript2;
    public final LinearLayout avtCpCbaaLyPopupAdsContainer;
    public final LinearLayout avtCpCbaaLyPopupAdsContent;
    public final ProgressBar avtCpCbaaProgressCashBoxReady;
    public final TextView avtCpCbaaTvCashBoxTipsDescript;
    public final TextView avtCpCbaaTvCashBoxTipsDescript2;
    public final TextView avtCpCbaaTvCashBoxTipsTitle;

    private AvtcbLyCashBoxAcquireActivityBinding(View root) {
        // The root must be a RelativeLayout to match getRoot's return type, or the cast throws
        // ClassCastException.
        rootView = (RelativeLayout) root;
        avtCpCbaaBtOpenApp = root.findViewById(R.id.avt_cp_cbaa_bt_open_app);
        avtCpCbaaIvCashBox = root.findViewById(R.id.avt_cp_cbaa_iv_cash_box);
        avtCpCbaaIvPageClose = root.findViewById(R.id.avt_cp_cbaa_iv_page_close);
        avtCpCbaaIvPopupAdsClose = root.findViewById(R.id.avt_cp_cbaa_iv_popup_ads_close);
        avtCpCbaaIvPopupAdsClosePosition = root.findViewById(R.id.avt_cp_cbaa_iv_popup_ads_close_position);
        avtCpCbaaIvWelecomMessage = root.findViewById(R.id.avt_cp_cbaa_iv_welecom_message);
        avtCpCbaaLinearBannerView = root.findViewById(R.id.avt_cp_cbaa_linear_banner_view);
        avtCpCbaaLyCashBoxTipsDescript2 = root.findViewById(R.id.avt_cp_cbaa_ly_cash_box_tips_descript2);
        avtCpCbaaLyPopupAdsContainer = root.findViewById(R.id.avt_cp_cbaa_ly_popup_ads_container);
        avtCpCbaaLyPopupAdsContent = root.findViewById(R.id.avt_cp_cbaa_ly_popup_ads_content);
        avtCpCbaaProgressCashBoxReady = root.findViewById(R.id.avt_cp_cbaa_progress_cash_box_ready);
        avtCpCbaaTvCashBoxTipsDescript = root.findViewById(R.id.avt_cp_cbaa_tv_cash_box_tips_descript);
        avtCpCbaaTvCashBoxTipsDescript2 = root.findViewById(R.id.avt_cp_cbaa_tv_cash_box_tips_descript2);
        avtCpCbaaTvCashBoxTipsTitle = root.findViewById(R.id.avt_cp_cbaa_tv_cash_box_tips_title);
    }

    public static AvtcbLyCashBoxAcquireActivityBinding bind(View view) { return new AvtcbLyCashBoxAcquireActivityBinding(view); }

    public static AvtcbLyCashBoxAcquireActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyCashBoxAcquireActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it yet.
        View view = inflater.inflate(R.layout.avtcb_ly_cash_box_acquire_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public RelativeLayout getRoot() { return rootView; }
}
