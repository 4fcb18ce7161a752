/*
 * Collects typed references to the 18 child views of a screen layout: a small header, a
 * LinearBannerView, three TextView action entries, two images, four LinearLayout groups, a
 * RecyclerView and six text views. The private constructor resolves them all from the root once,
 * and bind and both inflate overloads lead to it, so the fields never change after creation.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_pick_view_activity, written by hand.
public final class AvtcbLyPickViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearBannerView avtCpFmfLinearBannerView;
    /**
     * The three action entries are TextView fields, so the layout may use Button or any other
     * TextView subclass for them.
     */
    public final TextView avtCpPvaButtonInventory;
    public final TextView avtCpPvaButtonPick;
    public final TextView avtCpPvaButtonRetry;
    public final HeaderSmallView avtCpPvaHeader;
    public final ImageView avtCpPvaIvConfetti;
    public final ImageView avtCpPvaIvReady;
    /**
     * Four LinearLayout groups are bound together; this binding sets no visibility on any of them.
     */
    public final LinearLayout avtCpPvaLyBoom;
    public final LinearLayout avtCpPvaLyItem;
    public final LinearLayout avtCpPvaLyReady;
    public final LinearLayout avtCpPvaLyWin;
    /**
     * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
     */
    public final RecyclerView avtCpPvaRcvLottery;
    public final TextView avtCpPvaTvAmount;
    public final TextView avtCpPvaTvBrandName;
    public final TextView avtCpPvaTvReadyDescription;
    public final TextView avtCpPvaTvTitle;
    public final TextView avtCpPvaTvWinDescription;
    public final TextView avtCpPvaTvWinResultText;

    private AvtcbLyPickViewActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpFmfLinearBannerView = root.findViewById(R.id.avt_cp_fmf_linear_banner_view);
        avtCpPvaButtonInventory = root.findViewById(R.id.avt_cp_pva_button_inventory);
        avtCpPvaButtonPick = root.findViewById(R.id.avt_cp_pva_button_pick);
        avtCpPvaButtonRetry = root.findViewById(R.id.avt_cp_pva_button_retry);
        avtCpPvaHeader = root.findViewById(R.id.avt_cp_pva_header);
        avtCpPvaIvConfetti = root.findViewById(R.id.avt_cp_pva_iv_confetti);
        avtCpPvaIvReady = root.findViewById(R.id.avt_cp_pva_iv_ready);
        avtCpPvaLyBoom = root.findViewById(R.id.avt_cp_pva_ly_boom);
        avtCpPvaLyItem = root.findViewById(R.id.avt_cp_pva_ly_item);
        avtCpPvaLyReady = root.findViewById(R.id.avt_cp_pva_ly_ready);
        avtCpPvaLyWin = root.findViewById(R.id.avt_cp_pva_ly_win);
        avtCpPvaRcvLottery = root.findViewById(R.id.avt_cp_pva_rcv_lottery);
        avtCpPvaTvAmount = root.findViewById(R.id.avt_cp_pva_tv_amount);
        avtCpPvaTvBrandName = root.findViewById(R.id.avt_cp_pva_tv_brand_name);
        avtCpPvaTvReadyDescription = root.findViewById(R.id.avt_cp_pva_tv_ready_description);
        avtCpPvaTvTitle = root.findViewById(R.id.avt_cp_pva_tv_title);
        avtCpPvaTvWinDescription = root.findViewById(R.id.avt_cp_pva_tv_win_description);
        avtCpPvaTvWinResultText = root.findViewById(R.id.avt_cp_pva_tv_win_result_text);
    }

    /**
     * A null view passes the root cast but throws NullPointerException at the first lookup.
     */
    public static AvtcbLyPickViewActivityBinding bind(View view) { return new AvtcbLyPickViewActivityBinding(view); }

    public static AvtcbLyPickViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyPickViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false makes inflate return this layout's root rather than the parent, which
        // bind needs for its cast.
        View view = inflater.inflate(R.layout.avtcb_ly_pick_view_activity, parent, false);
        // Adds the root to parent only on request; attach true with a null parent throws
        // NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
