// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// It serves no ads: every load answers "no fill" on the main thread.
package com.igaworks.ssp.part.nativead.binder;

/**
 * View ids of a native ad layout that the SDK fills: the root, images, texts and the CTA.
 */
public class AdPopcornSSPViewBinder {
    public final int nativeAdViewId;
    public final int mainImageViewId;
    public final int iconImageViewId;
    public final int titleViewId;
    public final int descViewId;
    public final int callToActionId;

    private AdPopcornSSPViewBinder(Builder builder) {
        this.nativeAdViewId = builder.nativeAdViewId;
        this.mainImageViewId = builder.mainImageViewId;
        this.iconImageViewId = builder.iconImageViewId;
        this.titleViewId = builder.titleViewId;
        this.descViewId = builder.descViewId;
        this.callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private final int nativeAdViewId;
        private int mainImageViewId;
        private int iconImageViewId;
        private int titleViewId;
        private int descViewId;
        private int callToActionId;

        public Builder(int nativeAdViewId) {
            this.nativeAdViewId = nativeAdViewId;
        }

        public Builder mainImageViewId(int id) {
            this.mainImageViewId = id;
            return this;
        }

        public Builder iconImageViewId(int id) {
            this.iconImageViewId = id;
            return this;
        }

        public Builder titleViewId(int id) {
            this.titleViewId = id;
            return this;
        }

        public Builder descViewId(int id) {
            this.descViewId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public AdPopcornSSPViewBinder build() {
            return new AdPopcornSSPViewBinder(this);
        }
    }
}
