/*
 * Binds the popup native ad layout: MediaView, Button and TextView children inside a LinearLayout
 * root that also serves as the ad unit container. bind finds the ad-choices container first, takes
 * the root itself as fanAdUnit, then resolves body, call-to-action, icon, media, social context,
 * sponsored label and title in that order, and builds the binding only when all of them are
 * present. The same LinearLayout is therefore reachable both as fanAdUnit and through getRoot.
 * inflate builds the layout and passes it to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrovel.sdk.cashbutton.R;
import com.facebook.ads.MediaView;

public final class AvtcbLyComponentAdPopupFanNativeBinding implements ViewBinding {
    /**
     * Same object as fanAdUnit; both come from the one cast of the view given to bind.
     */
    private final LinearLayout rootView;

    public final LinearLayout fanAdChoicesContainer;

    /**
     * Not found by ID; it is the root view bind received.
     */
    public final LinearLayout fanAdUnit;

    public final TextView fanNativeAdBody;

    public final Button fanNativeAdCallToAction;

    public final MediaView fanNativeAdIcon;

    public final MediaView fanNativeAdMedia;

    public final TextView fanNativeAdSocialContext;

    public final TextView fanNativeAdSponsoredLabel;

    public final TextView fanNativeAdTitle;

    /**
     * Private, so instances exist only after bind has found every child.
     */
    private AvtcbLyComponentAdPopupFanNativeBinding(LinearLayout rootView, LinearLayout fanAdChoicesContainer, LinearLayout fanAdUnit, TextView fanNativeAdBody, Button fanNativeAdCallToAction, MediaView fanNativeAdIcon, MediaView fanNativeAdMedia, TextView fanNativeAdSocialContext, TextView fanNativeAdSponsoredLabel, TextView fanNativeAdTitle) {
        this.rootView = rootView;
        this.fanAdChoicesContainer = fanAdChoicesContainer;
        this.fanAdUnit = fanAdUnit;
        this.fanNativeAdBody = fanNativeAdBody;
        this.fanNativeAdCallToAction = fanNativeAdCallToAction;
        this.fanNativeAdIcon = fanNativeAdIcon;
        this.fanNativeAdMedia = fanNativeAdMedia;
        this.fanNativeAdSocialContext = fanNativeAdSocialContext;
        this.fanNativeAdSponsoredLabel = fanNativeAdSponsoredLabel;
        this.fanNativeAdTitle = fanNativeAdTitle;
    }

    /**
     * Eight lookups run in a fixed order, and the root is cast to LinearLayout only after the
     * ad-choices container is found. For example, if fan_native_ad_media is missing, the
     * container, body, call-to-action and icon are found, id stops at R.id.fan_native_ad_media,
     * and the exception below reports that name. If the container itself is missing, no cast
     * happens and the message names fan_ad_choices_container.
     */
    public static AvtcbLyComponentAdPopupFanNativeBinding bind(View view) {
        int id = R.id.fan_ad_choices_container;
        LinearLayout fanAdChoicesContainer = (LinearLayout)view.findViewById(id);
        if (fanAdChoicesContainer != null) {
            // The root view itself is the fanAdUnit view
            LinearLayout fanAdUnit = (LinearLayout)view;
            // Because the root needs no lookup, id goes directly from the ad-choices ID to the
            // body ID.
            id = R.id.fan_native_ad_body;
            TextView fanNativeAdBody = (TextView)view.findViewById(id);
            if (fanNativeAdBody != null) {
                id = R.id.fan_native_ad_call_to_action;
                Button fanNativeAdCallToAction = (Button)view.findViewById(id);
                if (fanNativeAdCallToAction != null) {
                    id = R.id.fan_native_ad_icon;
                    // Icon and media are both MediaView, so only their IDs tell them apart; the
                    // casts cannot detect the two being swapped.
                    MediaView fanNativeAdIcon = (MediaView)view.findViewById(id);
                    if (fanNativeAdIcon != null) {
                        id = R.id.fan_native_ad_media;
                        MediaView fanNativeAdMedia = (MediaView)view.findViewById(id);
                        if (fanNativeAdMedia != null) {
                            id = R.id.fan_native_ad_social_context;
                            TextView fanNativeAdSocialContext = (TextView)view.findViewById(id);
                            if (fanNativeAdSocialContext != null) {
                                id = R.id.fan_native_ad_sponsored_label;
                                TextView fanNativeAdSponsoredLabel = (TextView)view.findViewById(id);
                                if (fanNativeAdSponsoredLabel != null) {
                                    id = R.id.fan_native_ad_title;
                                    TextView fanNativeAdTitle = (TextView)view.findViewById(id);
                                    if (fanNativeAdTitle != null)
                                        return new AvtcbLyComponentAdPopupFanNativeBinding(fanAdUnit, fanAdChoicesContainer, fanAdUnit, fanNativeAdBody, fanNativeAdCallToAction, fanNativeAdIcon, fanNativeAdMedia, fanNativeAdSocialContext, fanNativeAdSponsoredLabel, fanNativeAdTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup returned null, and its resource name becomes the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AvtcbLyComponentAdPopupFanNativeBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is built detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyComponentAdPopupFanNativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false prevents attachment by the inflater; a non-null parent is still used for layout
        // parameters. attachToParent set to true requires parent to be non-null.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ad_popup_fan_native, parent, false);
        if (attachToParent)
            parent.addView(view);
        // Children are checked only after any attach, so a failure leaves the view already added
        // to parent.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
