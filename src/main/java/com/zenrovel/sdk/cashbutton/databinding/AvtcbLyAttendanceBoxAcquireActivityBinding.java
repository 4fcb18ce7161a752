/*
 * Binds the attendance-box layout, whose root is a RelativeLayout, to twelve typed child fields.
 * inflate inflates the layout without attaching it, optionally adds it to the parent, then calls
 * bind; bind runs the constructor, which resolves each id against the root's subtree once. Callers
 * then drive the close buttons, popup-ad containers, banner, progress bar and tip text through
 * these fields. Any id not found leaves its field null, and a type mismatch throws
 * ClassCastException.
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

// View binding of R.layout.avtcb_ly_attendance_box_acquire_activity, written by hand.
public final class AvtcbLyAttendanceBoxAcquireActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView avtCpAbaaBtClose;
    public final ImageView avtCpAbaaIvAttendanceBox;
    public final ImageView avtCpAbaaIvPageClose;
    public final ImageView avtCpAbaaIvPopupAdsClose;
    /**
     * A second close ImageView bound next to the one above; both are looked up independently and
     * the binding sets no listener or visibility on either.
     */
    public final ImageView avtCpAbaaIvPopupAdsClosePosition;
    /**
     * Uses the SDK's own LinearBannerView, so the layout must declare that exact class for this id
     * or the assignment fails with ClassCastException.
     */
    public final LinearBannerView avtCpAbaaLinearBannerView;
    public final LinearLayout avtCpAbaaLyAttendanceBoxTipsDescript2;
    public final LinearLayout avtCpAbaaLyPopupAdsContainer;
    public final LinearLayout avtCpAbaaLyPopupAdsContent;
    /**
     * The binding only holds the ProgressBar; its progress and visibility are left as the layout
     * defines them.
     */
    public final ProgressBar avtCpAbaaProgressAttendanceBoxReady;
    public final TextView avtCpAbaaTvAttendanceBoxTipsDescript;
    public final TextView avtCpAbaaTvAttendanceBoxTipsTitle;

    private AvtcbLyAttendanceBoxAcquireActivityBinding(View root) {
        // Cast to RelativeLayout, matching the type getRoot returns; any other root type throws
        // ClassCastException here.
        rootView = (RelativeLayout) root;
        avtCpAbaaBtClose = root.findViewById(R.id.avt_cp_abaa_bt_close);
        avtCpAbaaIvAttendanceBox = root.findViewById(R.id.avt_cp_abaa_iv_attendance_box);
        avtCpAbaaIvPageClose = root.findViewById(R.id.avt_cp_abaa_iv_page_close);
        avtCpAbaaIvPopupAdsClose = root.findViewById(R.id.avt_cp_abaa_iv_popup_ads_close);
        avtCpAbaaIvPopupAdsClosePosition = root.findViewById(R.id.avt_cp_abaa_iv_popup_ads_close_position);
        avtCpAbaaLinearBannerView = root.findViewById(R.id.avt_cp_abaa_linear_banner_view);
        avtCpAbaaLyAttendanceBoxTipsDescript2 = root.findViewById(R.id.avt_cp_abaa_ly_attendance_box_tips_descript2);
        avtCpAbaaLyPopupAdsContainer = root.findViewById(R.id.avt_cp_abaa_ly_popup_ads_container);
        avtCpAbaaLyPopupAdsContent = root.findViewById(R.id.avt_cp_abaa_ly_popup_ads_content);
        avtCpAbaaProgressAttendanceBoxReady = root.findViewById(R.id.avt_cp_abaa_progress_attendance_box_ready);
        avtCpAbaaTvAttendanceBoxTipsDescript = root.findViewById(R.id.avt_cp_abaa_tv_attendance_box_tips_descript);
        avtCpAbaaTvAttendanceBoxTipsTitle = root.findViewById(R.id.avt_cp_abaa_tv_attendance_box_tips_title);
    }

    public static AvtcbLyAttendanceBoxAcquireActivityBinding bind(View view) { return new AvtcbLyAttendanceBoxAcquireActivityBinding(view); }

    public static AvtcbLyAttendanceBoxAcquireActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAttendanceBoxAcquireActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_attendance_box_acquire_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Overrides getRoot with the narrower RelativeLayout return type, so callers need no cast to
     * use RelativeLayout methods.
     */
    @Override public RelativeLayout getRoot() { return rootView; }
}
