/*
 * Holds typed references to the linear banner layout's children under a LinearLayout root: a
 * RelativeLayout for ad choices, a call-to-action Button, social-context, sponsored-label and
 * title text views, and a MediaView for the icon. inflate creates the layout and hands it to bind;
 * bind resolves every child by ID and only then builds the binding, so all public fields are
 * non-null once an instance exists. getRoot returns the LinearLayout passed to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrovel.sdk.cashbutton.R;
import com.facebook.ads.MediaView;

public final class AvtcbLyComponentAdLinearBannerFanNativeBinding implements ViewBinding {
    /**
     * Same object bind received, cast to LinearLayout; exposed only through getRoot.
     */
    private final LinearLayout rootView;

    public final RelativeLayout avtFanAdChoicesContainer;

    public final Button avtFanNativeAdCallToAction;

    public final TextView avtFanNativeAdSocialContext;

    public final TextView avtFanNativeAdSponsoredLabel;

    public final TextView avtFanNativeAdTitle;

    public final MediaView avtFanNativeIconView;

    /**
     * Private, so only bind, after its null checks, can create instances.
     */
    private AvtcbLyComponentAdLinearBannerFanNativeBinding(LinearLayout rootView, RelativeLayout avtFanAdChoicesContainer, Button avtFanNativeAdCallToAction, TextView avtFanNativeAdSocialContext, TextView avtFanNativeAdSponsoredLabel, TextView avtFanNativeAdTitle, MediaView avtFanNativeIconView) {
        this.rootView = rootView;
        this.avtFanAdChoicesContainer = avtFanAdChoicesContainer;
        this.avtFanNativeAdCallToAction = avtFanNativeAdCallToAction;
        this.avtFanNativeAdSocialContext = avtFanNativeAdSocialContext;
        this.avtFanNativeAdSponsoredLabel = avtFanNativeAdSponsoredLabel;
        this.avtFanNativeAdTitle = avtFanNativeAdTitle;
        this.avtFanNativeIconView = avtFanNativeIconView;
    }

    /**
     * The six lookups run in the order written, and each one runs only if the one before it
     * succeeded. If avt_fan_native_ad_social_context is absent, the container and the
     * call-to-action button are found, id stays at the social-context ID, and the exception below
     * names it. The view must be a LinearLayout, or the final cast fails after every lookup has
     * passed.
     */
    public static AvtcbLyComponentAdLinearBannerFanNativeBinding bind(View view) {
        int id = R.id.avt_fan_ad_choices_container;
        RelativeLayout avtFanAdChoicesContainer = (RelativeLayout)view.findViewById(id);
        if (avtFanAdChoicesContainer != null) {
            id = R.id.avt_fan_native_ad_call_to_action;
            Button avtFanNativeAdCallToAction = (Button)view.findViewById(id);
            if (avtFanNativeAdCallToAction != null) {
                id = R.id.avt_fan_native_ad_social_context;
                TextView avtFanNativeAdSocialContext = (TextView)view.findViewById(id);
                if (avtFanNativeAdSocialContext != null) {
                    id = R.id.avt_fan_native_ad_sponsored_label;
                    TextView avtFanNativeAdSponsoredLabel = (TextView)view.findViewById(id);
                    if (avtFanNativeAdSponsoredLabel != null) {
                        id = R.id.avt_fan_native_ad_title;
                        TextView avtFanNativeAdTitle = (TextView)view.findViewById(id);
                        if (avtFanNativeAdTitle != null) {
                            id = R.id.avt_fan_native_icon_view;
                            // The icon is held as a MediaView rather than an ImageView, so the
                            // cast fails if the layout puts a different view type under this ID.
                            MediaView avtFanNativeIconView = (MediaView)view.findViewById(id);
                            if (avtFanNativeIconView != null)
                                return new AvtcbLyComponentAdLinearBannerFanNativeBinding((LinearLayout)view, avtFanAdChoicesContainer, avtFanNativeAdCallToAction, avtFanNativeAdSocialContext, avtFanNativeAdSponsoredLabel, avtFanNativeAdTitle, avtFanNativeIconView);
                        }
                    }
                }
            }
        }
        // id still holds the ID of the first lookup that returned null, and its resource name goes
        // into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AvtcbLyComponentAdLinearBannerFanNativeBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static AvtcbLyComponentAdLinearBannerFanNativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view; the parent only shapes the root's
        // layout parameters. A true attachToParent requires a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_component_ad_linear_banner_fan_native, parent, false);
        if (attachToParent)
            parent.addView(view);
        // Any attach has already happened before bind checks the children.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
