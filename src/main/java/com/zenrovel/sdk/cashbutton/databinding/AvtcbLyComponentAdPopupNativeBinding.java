/*
 * Binds the popup native ad layout whose root is an AdPopcornSSPNativeAd holding a NativeAdLayout,
 * content and icon images, a LinearLayout container and title, description and call-to-action text
 * views. bind finds the NativeAdLayout, casts the root to serve as igawNativeAd, then resolves the
 * rest in order and throws on the first one missing. Because the root is stored as both rootView
 * and igawNativeAd, getRoot and that field return the same object. inflate builds the layout and
 * delegates to bind.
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

public final class AvtcbLyComponentAdPopupNativeBinding implements ViewBinding {
    /**
     * Same instance as igawNativeAd, set from one cast in bind.
     */
    private final AdPopcornSSPNativeAd rootView;

    public final NativeAdLayout fanNativePopupAdView;

    public final AdPopcornSSPNativeAd igawNativeAd;

    public final ImageView ivNativeAdContent;

    public final ImageView ivNativeAdIcon;

    public final LinearLayout lyNativeAdView;

    public final TextView tvNativeAdCta;

    public final TextView tvNativeAdDescription;

    public final TextView tvNativeAdTitle;

    /**
     * Private; bind is the only caller and passes the root cast as the first and third arguments.
     */
    private AvtcbLyComponentAdPopupNativeBinding(AdPopcornSSPNativeAd rootView, NativeAdLayout fanNativePopupAdView, AdPopcornSSPNativeAd igawNativeAd, ImageView ivNativeAdContent, ImageView ivNativeAdIcon, LinearLayout lyNativeAdView, TextView tvNativeAdCta, TextView tvNativeAdDescription, TextView tvNativeAdTitle) {
        this.rootView = rootView;
        this.fanNativePopupAdView = fanNativePopupAdView;
        this.igawNativeAd = igawNativeAd;
        this.ivNativeAdContent = ivNativeAdContent;
        this.ivNativeAdIcon = ivNativeAdIcon;
        this.lyNativeAdView = lyNativeAdView;
        this.tvNativeAdCta = tvNativeAdCta;
        this.tvNativeAdDescription = tvNativeAdDescription;
        this.tvNativeAdTitle = tvNativeAdTitle;
    }

    /**
     * Seven IDs are looked up; the root takes no lookup and must be an AdPopcornSSPNativeAd, or
     * the cast after the NativeAdLayout check throws ClassCastException. For example, if the
     * content image is found but iv_native_ad_icon is missing, id ends at R.id.iv_native_ad_icon,
     * and the exception names that entry.
     */
    public static AvtcbLyComponentAdPopupNativeBinding bind(View view) {
        int id = R.id.fan_native_popup_ad_view;
        NativeAdLayout fanNativePopupAdView = (NativeAdLayout)view.findViewById(id);
        if (fanNativePopupAdView != null) {
            // The root view itself is the igawNativeAd view
            AdPopcornSSPNativeAd igawNativeAd = (AdPopcornSSPNativeAd)view;
            // A content image is required here, whereas the linear native binding has no content
            // image and starts directly with the icon.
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
                                    return new AvtcbLyComponentAdPopupNativeBinding(igawNativeAd, fanNativePopupAdView, igawNativeAd, ivNativeAdContent, ivNativeAdIcon, lyNativeAdView, tvNativeAdCta, tvNativeAdDescription, tvNativeAdTitle);
                            }
                        }
                    }
                }
            }
        }
        // The message reports the resource name of the ID left in id when the chain stopped.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AvtcbLyComponentAdPopupNativeBinding inflate(LayoutInflater inflater) {
        // Detached inflation: the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyComponentAdPopupNativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view; the parent, if given, supplies layout
        // parameters. Attaching needs a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ad_popup_native, parent, false);
        if (attachToParent)
            parent.addView(view);
        // bind checks the children after any attach has already taken place.
        return bind(view);
    }

    @Override
    public AdPopcornSSPNativeAd getRoot() {
        return this.rootView;
    }
}
