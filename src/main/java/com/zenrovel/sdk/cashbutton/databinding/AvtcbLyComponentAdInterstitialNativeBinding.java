/*
 * Wraps the interstitial native ad layout as typed, final references: a RelativeLayout root
 * holding a NativeAdLayout, an AdPopcornSSPNativeAd, close, content and icon images, a
 * LinearLayout container and title, description and call-to-action text views. Callers get an
 * instance from inflate, which builds the layout and then delegates to bind, or from bind on a
 * view that already exists. bind looks up each child once and builds a binding only when every
 * child is present, so the public fields need no further lookups and are never null. getRoot
 * returns the same RelativeLayout that bind received.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrovel.sdk.cashbutton.R;
import com.facebook.ads.NativeAdLayout;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;

public final class AvtcbLyComponentAdInterstitialNativeBinding implements ViewBinding {
    /**
     * Same object bind was given, cast to RelativeLayout; kept private and reached only through
     * getRoot.
     */
    private final RelativeLayout rootView;

    public final NativeAdLayout fanNativeAdView;

    public final AdPopcornSSPNativeAd igawNativeAd;

    public final ImageView ivNativeAdClose;

    public final ImageView ivNativeAdContent;

    public final ImageView ivNativeAdIcon;

    public final LinearLayout lyNativeAdView;

    public final TextView tvNativeAdCta;

    public final TextView tvNativeAdDescription;

    public final TextView tvNativeAdTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every child
     * argument is non-null.
     */
    private AvtcbLyComponentAdInterstitialNativeBinding(RelativeLayout rootView, NativeAdLayout fanNativeAdView, AdPopcornSSPNativeAd igawNativeAd, ImageView ivNativeAdClose, ImageView ivNativeAdContent, ImageView ivNativeAdIcon, LinearLayout lyNativeAdView, TextView tvNativeAdCta, TextView tvNativeAdDescription, TextView tvNativeAdTitle) {
        this.rootView = rootView;
        this.fanNativeAdView = fanNativeAdView;
        this.igawNativeAd = igawNativeAd;
        this.ivNativeAdClose = ivNativeAdClose;
        this.ivNativeAdContent = ivNativeAdContent;
        this.ivNativeAdIcon = ivNativeAdIcon;
        this.lyNativeAdView = lyNativeAdView;
        this.tvNativeAdCta = tvNativeAdCta;
        this.tvNativeAdDescription = tvNativeAdDescription;
        this.tvNativeAdTitle = tvNativeAdTitle;
    }

    /**
     * Each lookup runs only after the one before it succeeded, and id is reassigned before each,
     * so when the chain breaks id holds the first missing child's ID. For example, if
     * fan_native_ad_view and igawNativeAd are found but iv_native_ad_close is not, control falls
     * out with id equal to R.id.iv_native_ad_close, and the exception names that entry. Lookups
     * after the missing one are never tried. The view must itself be a RelativeLayout, or the cast
     * in the return throws ClassCastException after all nine lookups have passed.
     */
    public static AvtcbLyComponentAdInterstitialNativeBinding bind(View view) {
        int id = R.id.fan_native_ad_view;
        NativeAdLayout fanNativeAdView = (NativeAdLayout)view.findViewById(id);
        if (fanNativeAdView != null) {
            id = R.id.igawNativeAd;
            AdPopcornSSPNativeAd igawNativeAd = (AdPopcornSSPNativeAd)view.findViewById(id);
            if (igawNativeAd != null) {
                id = R.id.iv_native_ad_close;
                ImageView ivNativeAdClose = (ImageView)view.findViewById(id);
                if (ivNativeAdClose != null) {
                    id = R.id.iv_native_ad_content;
                    ImageView ivNativeAdContent = (ImageView)view.findViewById(id);
                    if (ivNativeAdContent != null) {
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
                                            return new AvtcbLyComponentAdInterstitialNativeBinding((RelativeLayout)view, fanNativeAdView, igawNativeAd, ivNativeAdClose, ivNativeAdContent, ivNativeAdIcon, lyNativeAdView, tvNativeAdCta, tvNativeAdDescription, tvNativeAdTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the message points at the
        // missing child's ID as it is written in the layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With no parent, the root is built detached and gets no layout parameters derived from a
     * parent.
     */
    public static AvtcbLyComponentAdInterstitialNativeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AvtcbLyComponentAdInterstitialNativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view; a non-null parent still
        // supplies layout parameters for the root. When attachToParent is true, parent must be
        // non-null, because addView is then called on it.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ad_interstitial_native, parent, false);
        if (attachToParent)
            parent.addView(view);
        // bind runs after any attach, so a missing child throws only after the view has already
        // been added to parent.
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
