// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// It serves no ads: every load answers "no fill" on the main thread.
package com.igaworks.ssp.part.nativead.binder;

/**
 * View ids of the Audience Network native layout used when that network serves the ad.
 */
public class FacebookViewBinder {
    public final int nativeAdLayoutId;
    public final int layoutResId;
    public final int adIconViewId;
    public final int adChoicesLayoutId;
    public final int callToActionId;
    public final int adBodyViewId;
    public final int mediaViewId;
    public final int sponsoredViewId;
    public final int titleViewId;
    public final int socialContextId;

    private FacebookViewBinder(Builder builder) {
        this.nativeAdLayoutId = builder.nativeAdLayoutId;
        this.layoutResId = builder.layoutResId;
        this.adIconViewId = builder.adIconViewId;
        this.adChoicesLayoutId = builder.adChoicesLayoutId;
        this.callToActionId = builder.callToActionId;
        this.adBodyViewId = builder.adBodyViewId;
        this.mediaViewId = builder.mediaViewId;
        this.sponsoredViewId = builder.sponsoredViewId;
        this.titleViewId = builder.titleViewId;
        this.socialContextId = builder.socialContextId;
    }

    public static class Builder {
        private final int nativeAdLayoutId;
        private final int layoutResId;
        private int adIconViewId;
        private int adChoicesLayoutId;
        private int callToActionId;
        private int adBodyViewId;
        private int mediaViewId;
        private int sponsoredViewId;
        private int titleViewId;
        private int socialContextId;

        public Builder(int nativeAdLayoutId, int layoutResId) {
            this.nativeAdLayoutId = nativeAdLayoutId;
            this.layoutResId = layoutResId;
        }

        public Builder adIconViewId(int id) {
            this.adIconViewId = id;
            return this;
        }

        public Builder adChoicesLayoutId(int id) {
            this.adChoicesLayoutId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public Builder adBodyViewId(int id) {
            this.adBodyViewId = id;
            return this;
        }

        public Builder mediaViewId(int id) {
            this.mediaViewId = id;
            return this;
        }

        public Builder sponsoredViewId(int id) {
            this.sponsoredViewId = id;
            return this;
        }

        public Builder titleViewId(int id) {
            this.titleViewId = id;
            return this;
        }

        public Builder socialContextId(int id) {
            this.socialContextId = id;
            return this;
        }

        public FacebookViewBinder build() {
            return new FacebookViewBinder(this);
        }
    }
}
