// Stand-in for the Kakao AdFit SDK (not served by Maven Central): which views show which part of a native ad.
package com.kakao.adfit.ads.na;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdFitNativeAdLayout {
    private final AdFitNativeAdView containerView;
    private final TextView titleView;
    private final TextView bodyView;
    private final ImageView profileIconView;
    private final TextView profileNameView;
    private final AdFitMediaView mediaView;
    private final View callToActionButton;

    private AdFitNativeAdLayout(Builder builder) {
        containerView = builder.containerView;
        titleView = builder.titleView;
        bodyView = builder.bodyView;
        profileIconView = builder.profileIconView;
        profileNameView = builder.profileNameView;
        mediaView = builder.mediaView;
        callToActionButton = builder.callToActionButton;
    }

    public AdFitNativeAdView getContainerView() {
        return containerView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public AdFitMediaView getMediaView() {
        return mediaView;
    }

    public static final class Builder {
        private final AdFitNativeAdView containerView;
        private TextView titleView;
        private TextView bodyView;
        private ImageView profileIconView;
        private TextView profileNameView;
        private AdFitMediaView mediaView;
        private View callToActionButton;

        public Builder(AdFitNativeAdView containerView) {
            this.containerView = containerView;
        }

        public Builder setTitleView(TextView view) {
            this.titleView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            this.bodyView = view;
            return this;
        }

        public Builder setProfileIconView(ImageView view) {
            this.profileIconView = view;
            return this;
        }

        public Builder setProfileNameView(TextView view) {
            this.profileNameView = view;
            return this;
        }

        public Builder setMediaView(AdFitMediaView view) {
            this.mediaView = view;
            return this;
        }

        public Builder setCallToActionButton(View view) {
            this.callToActionButton = view;
            return this;
        }

        public AdFitNativeAdLayout build() {
            return new AdFitNativeAdLayout(this);
        }
    }
}
