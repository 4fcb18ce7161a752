/*
 * Binds the cash-ticket layout: a LinearLayout root and fifteen children, covering the acquire
 * button and tips, a loading container with its texts, the popup-ad container, content and close
 * icons, a LinearBannerView, and a plain View used as a marker. inflate inflates without
 * attaching, optionally adds the view to parent, and calls bind; bind's constructor resolves each
 * id once, so the fields stay fixed to that tree. Missing ids give null fields, and a view of the
 * wrong class throws ClassCastException.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_cash_ticket_acquire_activity, written by hand.
public final class AvtcbLyCashTicketAcquireActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCtaaButtonAcquire;
    public final ImageView avtCpCtaaIvCashTicketPiece;
    public final ImageView avtCpCtaaIvPageClose;
    public final ImageView avtCpCtaaIvPopupAdsClose;
    public final ImageView avtCpCtaaIvPopupAdsClosePosition;
    public final LinearBannerView avtCpCtaaLinearBannerView;
    public final LinearLayout avtCpCtaaLyCashTicketAcquire;
    /**
     * Loading container bound next to the acquire container above; the binding sets neither one's
     * visibility, so which is shown depends on the layout and on callers.
     */
    public final LinearLayout avtCpCtaaLyLoadingContainer;
    public final LinearLayout avtCpCtaaLyPopupAdsContainer;
    public final LinearLayout avtCpCtaaLyPopupAdsContent;
    public final TextView avtCpCtaaTvCashTicketAcquireTips;
    public final TextView avtCpCtaaTvCashTicketTips;
    public final TextView avtCpCtaaTvLoadingTips;
    public final TextView avtCpCtaaTvLoadingWait;
    /**
     * Declared as a plain View, so only View methods such as position and size queries are
     * available without a cast.
     */
    public final View avtCpCtaaVwPopupAdsContentPosition;

    private AvtcbLyCashTicketAcquireActivityBinding(View root) {
        // The LinearLayout cast must match getRoot's return type; any other root type throws
        // ClassCastException.
        rootView = (LinearLayout) root;
        avtCpCtaaButtonAcquire = root.findViewById(R.id.avt_cp_ctaa_button_acquire);
        avtCpCtaaIvCashTicketPiece = root.findViewById(R.id.avt_cp_ctaa_iv_cash_ticket_piece);
        avtCpCtaaIvPageClose = root.findViewById(R.id.avt_cp_ctaa_iv_page_close);
        avtCpCtaaIvPopupAdsClose = root.findViewById(R.id.avt_cp_ctaa_iv_popup_ads_close);
        avtCpCtaaIvPopupAdsClosePosition = root.findViewById(R.id.avt_cp_ctaa_iv_popup_ads_close_position);
        avtCpCtaaLinearBannerView = root.findViewById(R.id.avt_cp_ctaa_linear_banner_view);
        avtCpCtaaLyCashTicketAcquire = root.findViewById(R.id.avt_cp_ctaa_ly_cash_ticket_acquire);
        avtCpCtaaLyLoadingContainer = root.findViewById(R.id.avt_cp_ctaa_ly_loading_container);
        avtCpCtaaLyPopupAdsContainer = root.findViewById(R.id.avt_cp_ctaa_ly_popup_ads_container);
        avtCpCtaaLyPopupAdsContent = root.findViewById(R.id.avt_cp_ctaa_ly_popup_ads_content);
        avtCpCtaaTvCashTicketAcquireTips = root.findViewById(R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips);
        avtCpCtaaTvCashTicketTips = root.findViewById(R.id.avt_cp_ctaa_tv_cash_ticket_tips);
        avtCpCtaaTvLoadingTips = root.findViewById(R.id.avt_cp_ctaa_tv_loading_tips);
        avtCpCtaaTvLoadingWait = root.findViewById(R.id.avt_cp_ctaa_tv_loading_wait);
        avtCpCtaaVwPopupAdsContentPosition = root.findViewById(R.id.avt_cp_ctaa_vw_popup_ads_content_position);
    }

    public static AvtcbLyCashTicketAcquireActivityBinding bind(View view) { return new AvtcbLyCashTicketAcquireActivityBinding(view); }

    public static AvtcbLyCashTicketAcquireActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyCashTicketAcquireActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false returns the layout root itself, the view bind requires; parent, if
        // given, only supplies layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_cash_ticket_acquire_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
