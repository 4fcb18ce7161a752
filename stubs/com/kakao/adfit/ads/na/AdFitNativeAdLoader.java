// Stand-in for the Kakao AdFit SDK (not served by Maven Central): loads native ads of a placement. This stand-in
// fills every request with a placeholder ad, which its binder shows.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdFitNativeAdLoader {
    public static final int ERROR_NO_FILL = 302;

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }

    private final String adUnitId;

    private AdFitNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader(adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean loadAd(AdFitNativeAdRequest request, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new AdFitNativeAdBinder(adUnitId));
            }
        });
        return true;
    }
}
