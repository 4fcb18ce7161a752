// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// It serves no ads: every load answers "no fill" on the main thread.
package com.igaworks.ssp.part.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen ad of one placement. loadAd answers OnInterstitialReceiveFailed (no fill), so
 * isLoaded stays false and showAd reports OnInterstitialOpenFailed.
 */
public class AdPopcornSSPInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IInterstitialEventCallbackListener listener;
    private String placementId;
    private String placementAppKey;
    private Activity currentActivity;
    private Map<String, Object> customExtras = new HashMap<>();
    private boolean destroyed;

    public AdPopcornSSPInterstitialAd(Context context) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setCustomExtras(Map<String, Object> customExtras) {
        this.customExtras = customExtras;
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.OnInterstitialReceiveFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No fill: " + placementId));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.OnInterstitialOpenFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad loaded"));
            }
        });
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        currentActivity = null;
    }
}
