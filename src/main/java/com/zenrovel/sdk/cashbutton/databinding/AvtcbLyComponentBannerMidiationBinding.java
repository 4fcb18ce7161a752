/*
 * Binds seven views of the avtcb_ly_component_banner_midiation tree, including the SDK's
 * NativeBannerView and RewardCpcBannerView and a CardView, each found by id in the constructor.
 * Every instance comes from bind, which inflate also calls after building the tree from the
 * resource. getRoot returns the LinearLayout root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.NativeBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_banner_midiation, written by hand.
public final class AvtcbLyComponentBannerMidiationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout avtCpCbmlLyCpcBanner;
    public final ProgressBar avtCpCbmlMidiationBannerProgressbar;
    public final NativeBannerView avtCpCbmlNativeBanner;
    public final RewardCpcBannerView avtCpCbmlReardCpcBanner;
    public final CardView avtCpCbrlLyGuideMesage;
    public final LinearLayout avtCpCbrlLyNativeBanner;
    public final TextView avtCpCbrlTvGuideMessage;

    /**
     * Each lookup is cast to its field's type. A layout that puts a different view class at one of
     * these ids throws ClassCastException here, while an id missing from the layout leaves that
     * field null.
     */
    private AvtcbLyComponentBannerMidiationBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbmlLyCpcBanner = root.findViewById(R.id.avt_cp_cbml_ly_cpc_banner);
        avtCpCbmlMidiationBannerProgressbar = root.findViewById(R.id.avt_cp_cbml_midiation_banner_progressbar);
        avtCpCbmlNativeBanner = root.findViewById(R.id.avt_cp_cbml_native_banner);
        avtCpCbmlReardCpcBanner = root.findViewById(R.id.avt_cp_cbml_reard_cpc_banner);
        avtCpCbrlLyGuideMesage = root.findViewById(R.id.avt_cp_cbrl_ly_guide_mesage);
        avtCpCbrlLyNativeBanner = root.findViewById(R.id.avt_cp_cbrl_ly_native_banner);
        avtCpCbrlTvGuideMessage = root.findViewById(R.id.avt_cp_cbrl_tv_guide_message);
    }

    public static AvtcbLyComponentBannerMidiationBinding bind(View view) { return new AvtcbLyComponentBannerMidiationBinding(view); }

    public static AvtcbLyComponentBannerMidiationBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Needs a non-null parent when attach is true, because the view is added with parent.addView.
     */
    public static AvtcbLyComponentBannerMidiationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_banner_midiation, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
