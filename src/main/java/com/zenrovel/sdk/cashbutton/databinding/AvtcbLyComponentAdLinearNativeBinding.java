/*
 * Binds the linear native ad layout, whose root is itself an AdPopcornSSPNativeAd containing a
 * NativeAdLayout, an icon image, a LinearLayout container and title, description and
 * call-to-action text views. The root is stored twice, as rootView and igawNativeAd, so getRoot
 * and the igawNativeAd field return the same object. inflate builds the layout and defers to bind,
 * which checks each child in turn and throws on the first one missing.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrovel.sdk.cashbutton.R;
import com.facebook.ads.NativeAdLayout;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;

public final class AvtcbLyComponentAdLinearNativeBinding implements ViewBinding {
    /**
     * Same instance as igawNativeAd; bind sets both from a single cast of the view it is given.
     */
    private final AdPopcornSSPNativeAd rootView;

    public final NativeAdLayout fanNativeBannerAdView;

    public final AdPopcornSSPNativeAd igawNativeAd;

    public final ImageView ivNativeAdIcon;

    public final LinearLayout lyNativeAdView;

    public final TextView tvNativeAdCta;

    public final TextView tvNativeAdDescription;

    public final TextView tvNativeAdTitle;

    private AvtcbLyComponentAdLinearNativeBinding(AdPopcornSSPNativeAd rootView, NativeAdLayout fanNativeBannerAdView, AdPopcornSSPNativeAd igawNativeAd, ImageView ivNativeAdIcon, LinearLayout lyNativeAdView, TextView tvNativeAdCta, TextView tvNativeAdDescription, TextView tvNativeAdTitle) {
        this.rootView = rootView;
        this.fanNativeBannerAdView = fanNativeBannerAdView;
        this.igawNativeAd = igawNativeAd;
        this.ivNativeAdIcon = ivNativeAdIcon;
        this.lyNativeAdView = lyNativeAdView;
        this.tvNativeAdCta = tvNativeAdCta;
        this.tvNativeAdDescription = tvNativeAdDescription;
        this.tvNativeAdTitle = tvNativeAdTitle;
    }

    /**
     * Six IDs are searched; igawNativeAd needs no lookup, so the view passed in must be an
     * AdPopcornSSPNativeAd, or the cast throws ClassCastException right after the NativeAdLayout
     * is found. For example, if the NativeAdLayout, icon and container are present but
     * tv_native_ad_cta is absent, id ends at R.id.tv_native_ad_cta, and the exception names it. If
     * the NativeAdLayout itself is missing, the root is never cast and the NullPointerException
     * names fan_native_banner_ad_view.
     */
    public static AvtcbLyComponentAdLinearNativeBinding bind(View view) {
        int id = R.id.fan_native_banner_ad_view;
        NativeAdLayout fanNativeBannerAdView = (NativeAdLayout)view.findViewById(id);
        if (fanNativeBannerAdView != null) {
            // The root view itself is the igawNativeAd view
            AdPopcornSSPNativeAd igawNativeAd = (AdPopcornSSPNativeAd)view;
            // id moves straight from the NativeAdLayout ID to the icon ID because the root cast
            // above uses no ID.
            id = R.id.iv_native_ad_icon;
            ImageView ivNativeAdIcon = (ImageView)view.findViewById(id);
            if (ivNativeAdIcon != null) {
                id = R.id.ly_native_ad_view;
                LinearLayout lyNativeAdView = (LinearLayout)view.findViewById(id);
                if (lyNativeAdView != null) {
                    id = R.id.tv_native_ad_cta;
                    TextView tvNativeAdCta = (TextView)view.findViewById(id);
                    if (tvNativeAdCta != null) {
                        id = R.id.tv_native_ad_description;
                        TextView tvNativeAdDescription = (TextView)view.findViewById(id);
                        if (tvNativeAdDescription != null) {
                            id = R.id.tv_native_ad_title;
                            TextView tvNativeAdTitle = (TextView)view.findViewById(id);
                            if (tvNativeAdTitle != null)
                                return new AvtcbLyComponentAdLinearNativeBinding(igawNativeAd, fanNativeBannerAdView, igawNativeAd, ivNativeAdIcon, lyNativeAdView, tvNativeAdCta, tvNativeAdDescription, tvNativeAdTitle);
                        }
                    }
                }
            }
        }
        // The message carries the resource name of whichever ID id held when the chain stopped.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AvtcbLyComponentAdLinearNativeBinding inflate(LayoutInflater inflater) {
        // Builds a detached layout with no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyComponentAdLinearNativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when non-null, only provides layout parameters here; attaching, if asked
        // for, happens on the next lines and needs a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ad_linear_native, parent, false);
        if (attachToParent)
            parent.addView(view);
        // bind runs after any attach, so a missing child throws while the view is already inside
        // parent.
        return bind(view);
    }

    @Override
    public AdPopcornSSPNativeAd getRoot() {
        return this.rootView;
    }
}
