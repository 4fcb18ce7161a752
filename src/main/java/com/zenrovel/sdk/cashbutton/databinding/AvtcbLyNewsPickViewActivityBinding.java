/*
 * Gives typed access to the views of a screen built around a ScrollWebView: a small header, three
 * ProgressBar fields and a CircleProgressView, and image, layout and text views for a bubble and
 * reward info. The constructor resolves all twelve children from the root once; bind and both
 * inflate overloads funnel into it.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_news_pick_view_activity, written by hand.
public final class AvtcbLyNewsPickViewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderSmallView avtCpNpvaHeader;
    public final ImageView avtCpNpvaIvBubbleClose;
    public final ImageView avtCpNpvaIvRewardCashIcon;
    public final LinearLayout avtCpNpvaLyBubbleTips;
    public final LinearLayout avtCpNpvaLyRewardCashInfo;
    /**
     * These two fields are typed ProgressBar, so their ids must name ProgressBar views or the
     * assignment throws ClassCastException.
     */
    public final ProgressBar avtCpNpvaLyRewardProgress;
    public final ProgressBar avtCpNpvaLyRewardProgressAnimationGroup;
    public final ProgressBar avtCpNpvaProgressLoader;
    public final CircleProgressView avtCpNpvaRewardProgress;
    public final TextView avtCpNpvaTvRewardCashText;
    public final TextView avtCpNpvaTvRewardTimeText;
    /**
     * Typed as the project's ScrollWebView, so the view under this id must be that class or a
     * subclass of it.
     */
    public final ScrollWebView avtCpNpvaWvView;

    private AvtcbLyNewsPickViewActivityBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpNpvaHeader = root.findViewById(R.id.avt_cp_npva_header);
        avtCpNpvaIvBubbleClose = root.findViewById(R.id.avt_cp_npva_iv_bubble_close);
        avtCpNpvaIvRewardCashIcon = root.findViewById(R.id.avt_cp_npva_iv_reward_cash_icon);
        avtCpNpvaLyBubbleTips = root.findViewById(R.id.avt_cp_npva_ly_bubble_tips);
        avtCpNpvaLyRewardCashInfo = root.findViewById(R.id.avt_cp_npva_ly_reward_cash_info);
        avtCpNpvaLyRewardProgress = root.findViewById(R.id.avt_cp_npva_ly_reward_progress);
        avtCpNpvaLyRewardProgressAnimationGroup = root.findViewById(R.id.avt_cp_npva_ly_reward_progress_animation_group);
        avtCpNpvaProgressLoader = root.findViewById(R.id.avt_cp_npva_progress_loader);
        avtCpNpvaRewardProgress = root.findViewById(R.id.avt_cp_npva_reward_progress);
        avtCpNpvaTvRewardCashText = root.findViewById(R.id.avt_cp_npva_tv_reward_cash_text);
        avtCpNpvaTvRewardTimeText = root.findViewById(R.id.avt_cp_npva_tv_reward_time_text);
        avtCpNpvaWvView = root.findViewById(R.id.avt_cp_npva_wv_view);
    }

    /**
     * Builds a fresh binding with fresh lookups on every call, so repeated calls on one view give
     * separate objects holding the same views.
     */
    public static AvtcbLyNewsPickViewActivityBinding bind(View view) { return new AvtcbLyNewsPickViewActivityBinding(view); }

    public static AvtcbLyNewsPickViewActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyNewsPickViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent, when given, only provides layout params here; it is not the returned view.
        View view = inflater.inflate(R.layout.avtcb_ly_news_pick_view_activity, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the root fixed at construction, already typed as LinearLayout.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
