// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// Every load is filled on the main thread with a placeholder ad: a full-screen panel with the word "Ad".
package com.igaworks.ssp.part.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;

/**
 * Video ad of one placement. loadAd answers OnInterstitialVideoAdLoaded; showAd opens the placeholder
 * (OnInterstitialVideoAdOpened), which the user closes with a tap (OnInterstitialVideoAdClosed).
 */
public class AdPopcornSSPInterstitialVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IInterstitialVideoAdEventCallbackListener listener;
    private String placementId;
    private String placementAppKey;
    private int networkScheduleTimeout;
    private final Context context;
    private boolean destroyed;
    private boolean ready;

    public AdPopcornSSPInterstitialVideoAd(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public void setNetworkScheduleTimeout(int networkScheduleTimeout) {
        this.networkScheduleTimeout = networkScheduleTimeout;
    }

    public void setEventCallbackListener(IInterstitialVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                ready = true;
                listener.OnInterstitialVideoAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (!ready) {
                listener.OnInterstitialVideoAdOpenFalied();
                return;
            }
            ready = false;
            Dialog ad = AdPopcornSSPRewardVideoAd.placeholder(context);
            ad.setOnDismissListener(dialog -> {
                if (!destroyed) listener.OnInterstitialVideoAdClosed();
            });
            ad.show();
            listener.OnInterstitialVideoAdOpened();
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
