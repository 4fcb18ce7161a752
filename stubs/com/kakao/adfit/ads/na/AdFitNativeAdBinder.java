// Stand-in for the Kakao AdFit SDK (not served by Maven Central): binds a loaded native ad to its views.
package com.kakao.adfit.ads.na;

import android.view.View;

public final class AdFitNativeAdBinder {
    public interface OnAdClickListener {
        void onAdClicked(View view);
    }

    private OnAdClickListener onAdClickListener;
    private AdFitNativeAdLayout layout;

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.onAdClickListener = listener;
    }

    public OnAdClickListener getOnAdClickListener() {
        return onAdClickListener;
    }

    public void bind(AdFitNativeAdLayout layout) {
        this.layout = layout;
    }

    public void unbind() {
        this.layout = null;
    }
}
