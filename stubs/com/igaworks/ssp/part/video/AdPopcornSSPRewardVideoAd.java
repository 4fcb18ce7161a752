// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// Every load is filled on the main thread with a placeholder ad: a full-screen panel with the word "Ad".
package com.igaworks.ssp.part.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.os.Handler;
import android.os.Looper;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

/**
 * Video ad of one placement. loadAd answers OnRewardVideoAdLoaded; showAd opens the placeholder, whose "video" plays
 * for a second (OnRewardVideoPlayCompleted) and which the user closes with a tap (OnRewardVideoAdClosed).
 */
public class AdPopcornSSPRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRewardVideoAdEventCallbackListener listener;
    private String placementId;
    private String placementAppKey;
    private int networkScheduleTimeout;
    private final Context context;
    private boolean destroyed;
    private boolean ready;

    public AdPopcornSSPRewardVideoAd(Context context) {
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

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                ready = true;
                listener.OnRewardVideoAdLoaded();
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
                listener.OnRewardVideoAdOpenFalied();
                return;
            }
            ready = false;
            Dialog ad = placeholder(context);
            ad.setOnDismissListener(dialog -> {
                if (!destroyed) listener.OnRewardVideoAdClosed();
            });
            ad.show();
            listener.OnRewardVideoAdOpened();
            handler.postDelayed(() -> {
                if (!destroyed) listener.OnRewardVideoPlayCompleted(0, true);
            }, 1000);
        });
    }

    /** The full-screen placeholder ad; a tap closes it. */
    static Dialog placeholder(Context context) {
        Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(48);
        text.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(view -> ad.dismiss());
        ad.setContentView(text);
        return ad;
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
