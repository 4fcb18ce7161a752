/*
 * Wraps the view tree of one layout so callers reach its fourteen views through typed fields
 * instead of repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing tree to bind, and both paths end in the private constructor. The
 * constructor casts the root to RelativeLayout and resolves every field exactly once. After
 * construction the binding holds no other state, and getRoot returns the same RelativeLayout that
 * was cast.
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

// View binding of R.layout.avtcb_ly_poppop_box_acquire_activity, written by hand.
public final class AvtcbLyPoppopBoxAcquireActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView avtCpPbaaBtClose;
    public final ImageView avtCpPbaaIvPageClose;
    public final ImageView avtCpPbaaIvPoppopBox;
    public final ImageView avtCpPbaaIvPopupAdsClose;
    public final ImageView avtCpPbaaIvPopupAdsClosePosition;
    public final ImageView avtCpPbaaIvWelecomMessage;
    /**
     * Custom banner widget from the adboard package; findViewById is generic, so if the view with
     * this id is of another type the cast fails with ClassCastException at this assignment, during
     * construction.
     */
    public final LinearBannerView avtCpPbaaLinearBannerView;
    public final LinearLayout avtCpPbaaLyPoppopBoxTipsDescript2;
    public final LinearLayout avtCpPbaaLyPopupAdsContainer;
    public final LinearLayout avtCpPbaaLyPopupAdsContent;
    public final ProgressBar avtCpPbaaProgressPoppopBoxReady;
    public final TextView avtCpPbaaTvPoppopBoxTipsDescript;
    public final TextView avtCpPbaaTvPoppopBoxTipsDescript2;
    public final TextView avtCpPbaaTvPoppopBoxTipsTitle;

    /**
     * Each findViewById searches the whole tree under root, so a field is left null when no view
     * in the tree carries that id; findViewById returns null in that case and the result is stored
     * as is.
     */
    private AvtcbLyPoppopBoxAcquireActivityBinding(View root) {
        // The cast runs first: if the root of the layout is not a RelativeLayout this throws
        // ClassCastException before any field is looked up.
        rootView = (RelativeLayout) root;
        avtCpPbaaBtClose = root.findViewById(R.id.avt_cp_pbaa_bt_close);
        avtCpPbaaIvPageClose = root.findViewById(R.id.avt_cp_pbaa_iv_page_close);
        avtCpPbaaIvPoppopBox = root.findViewById(R.id.avt_cp_pbaa_iv_poppop_box);
        avtCpPbaaIvPopupAdsClose = root.findViewById(R.id.avt_cp_pbaa_iv_popup_ads_close);
        avtCpPbaaIvPopupAdsClosePosition = root.findViewById(R.id.avt_cp_pbaa_iv_popup_ads_close_position);
        avtCpPbaaIvWelecomMessage = root.findViewById(R.id.avt_cp_pbaa_iv_welecom_message);
        avtCpPbaaLinearBannerView = root.findViewById(R.id.avt_cp_pbaa_linear_banner_view);
        avtCpPbaaLyPoppopBoxTipsDescript2 = root.findViewById(R.id.avt_cp_pbaa_ly_poppop_box_tips_descript2);
        avtCpPbaaLyPopupAdsContainer = root.findViewById(R.id.avt_cp_pbaa_ly_popup_ads_container);
        avtCpPbaaLyPopupAdsContent = root.findViewById(R.id.avt_cp_pbaa_ly_popup_ads_content);
        avtCpPbaaProgressPoppopBoxReady = root.findViewById(R.id.avt_cp_pbaa_progress_poppop_box_ready);
        avtCpPbaaTvPoppopBoxTipsDescript = root.findViewById(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript);
        avtCpPbaaTvPoppopBoxTipsDescript2 = root.findViewById(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript2);
        avtCpPbaaTvPoppopBoxTipsTitle = root.findViewById(R.id.avt_cp_pbaa_tv_poppop_box_tips_title);
    }

    /**
     * Wraps an already inflated tree without inflating anything; each call builds a new binding
     * and repeats all fourteen lookups, so callers keep the returned object rather than calling
     * bind again.
     */
    public static AvtcbLyPoppopBoxAcquireActivityBinding bind(View view) { return new AvtcbLyPoppopBoxAcquireActivityBinding(view); }

    /**
     * Passes no parent, so the root's layout_ attributes in the XML have no parent to resolve
     * against, and the returned view is unattached.
     */
    public static AvtcbLyPoppopBoxAcquireActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyPoppopBoxAcquireActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is fixed at false so the inflater returns the layout's own root rather than
        // parent, which bind needs for its cast; parent is still used, even when attach is false,
        // to build layout params for that root.
        View view = inflater.inflate(R.layout.avtcb_ly_poppop_box_acquire_activity, parent, false);
        // With attach true, parent must be non-null or this throws NullPointerException; addView
        // with no index appends, so a parent already holding 2 children receives this view at
        // index 2.
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * The covariant return type lets callers use the RelativeLayout without casting.
     */
    @Override public RelativeLayout getRoot() { return rootView; }
}
