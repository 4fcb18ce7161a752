// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves;
// IgawViewBinder is the SDK's older name of the native ad's view binder.
package com.igaworks.ssp.part.nativead.binder;

public class IgawViewBinder {
    public final int nativeAdViewId;
    public final int mainImageViewId;
    public final int iconImageViewId;
    public final int titleViewId;
    public final int descViewId;
    public final int callToActionId;

    private IgawViewBinder(Builder builder) {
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

        public IgawViewBinder build() {
            return new IgawViewBinder(this);
        }
    }
}
