/*
 * Binds the avtcb_ly_component_banner_reward_cpc tree: a FrameLayout, a HouseBannerView and a
 * point TextView, each found once by id in the constructor. inflate builds the tree from the
 * resource and then runs bind, so both entry points return an instance built the same way.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.HouseBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_banner_reward_cpc, written by hand.
public final class AvtcbLyComponentBannerRewardCpcBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout avtCpCbrlFrameRewardBanner;
    public final HouseBannerView avtCpCbrlHouseBanner;
    public final TextView avtCpCbrlRewardCpcBannerPoint;

    /**
     * The fields are set only here. An id absent from this layout yields a null field rather than
     * an exception, and a root of any type other than LinearLayout throws ClassCastException.
     */
    private AvtcbLyComponentBannerRewardCpcBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbrlFrameRewardBanner = root.findViewById(R.id.avt_cp_cbrl_frame_reward_banner);
        avtCpCbrlHouseBanner = root.findViewById(R.id.avt_cp_cbrl_house_banner);
        avtCpCbrlRewardCpcBannerPoint = root.findViewById(R.id.avt_cp_cbrl_reward_cpc_banner_point);
    }

    public static AvtcbLyComponentBannerRewardCpcBinding bind(View view) { return new AvtcbLyComponentBannerRewardCpcBinding(view); }

    public static AvtcbLyComponentBannerRewardCpcBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentBannerRewardCpcBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_banner_reward_cpc, parent, false);
        // A null parent with attach true throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
