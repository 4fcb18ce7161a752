// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// It serves no ads: every load answers "no fill" on the main thread.
package com.igaworks.ssp.part.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

/**
 * Video ad of one placement. loadAd answers OnRewardVideoAdLoadFailed (no fill), so isReady stays false and showAd
 * reports OnRewardVideoAdOpenFalied.
 */
public class AdPopcornSSPRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRewardVideoAdEventCallbackListener listener;
    private String placementId;
    private String placementAppKey;
    private int networkScheduleTimeout;
    private boolean destroyed;

    public AdPopcornSSPRewardVideoAd(Context context) {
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

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.OnRewardVideoAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No fill: " + placementId));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.OnRewardVideoAdOpenFalied();
            }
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
