/*
 * Collects nine views of a feed main layout: three TextViews, two HeaderBaseView headers, a plain
 * View, an ImageView, a LinearLayout and a SwipePagingViewPager. The private constructor resolves
 * each by id once under a LinearLayout root. inflate creates the tree, attaches it on request and
 * delegates to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.ui.common.SwipePagingViewPager;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_feed_main_fragment, written by hand.
public final class AvtcbLyFeedMainFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCfhlButtonFeed;
    public final TextView avtCpCfhlButtonNews;
    public final HeaderBaseView avtCpCfhlFeedHeader;
    /**
     * Declared as plain View, so any widget class at this id is accepted.
     */
    public final View avtCpCfhlFeedInquiry;
    public final ImageView avtCpCfhlIvBubbleNotifyClose;
    public final LinearLayout avtCpCfhlLyBubbleTips;
    public final TextView avtCpCfhlTvTotalReward;
    /**
     * SwipePagingViewPager comes from the ui.common package, so the view at this id must be that
     * class or a subclass.
     */
    public final SwipePagingViewPager avtCpCfhlVpContent;
    /**
     * A second HeaderBaseView under its own id. It is resolved independently of
     * avtCpCfhlFeedHeader, so either can be null if its id is absent.
     */
    public final HeaderBaseView avtCpFmfHeader;

    private AvtcbLyFeedMainFragmentBinding(View root) {
        // Binding a root that is not a LinearLayout throws ClassCastException.
        rootView = (LinearLayout) root;
        avtCpCfhlButtonFeed = root.findViewById(R.id.avt_cp_cfhl_button_feed);
        avtCpCfhlButtonNews = root.findViewById(R.id.avt_cp_cfhl_button_news);
        avtCpCfhlFeedHeader = root.findViewById(R.id.avt_cp_cfhl_feed_header);
        avtCpCfhlFeedInquiry = root.findViewById(R.id.avt_cp_cfhl_feed_inquiry);
        avtCpCfhlIvBubbleNotifyClose = root.findViewById(R.id.avt_cp_cfhl_iv_bubble_notify_close);
        avtCpCfhlLyBubbleTips = root.findViewById(R.id.avt_cp_cfhl_ly_bubble_tips);
        avtCpCfhlTvTotalReward = root.findViewById(R.id.avt_cp_cfhl_tv_total_reward);
        avtCpCfhlVpContent = root.findViewById(R.id.avt_cp_cfhl_vp_content);
        avtCpFmfHeader = root.findViewById(R.id.avt_cp_fmf_header);
    }

    public static AvtcbLyFeedMainFragmentBinding bind(View view) { return new AvtcbLyFeedMainFragmentBinding(view); }

    public static AvtcbLyFeedMainFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyFeedMainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false, so the root itself is returned and the parent only shapes its
        // layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_feed_main_fragment, parent, false);
        // A null parent throws NullPointerException when attach is true.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
