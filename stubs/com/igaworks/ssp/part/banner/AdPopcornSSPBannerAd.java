// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// A placement of a known app is filled with a placeholder ad (a solid box with the word "Ad").
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import java.util.HashMap;

/**
 * Banner view of one placement. loadAd shows the placeholder and answers OnBannerAdReceiveSuccess,
 * or OnBannerAdReceiveFailed (no fill) for a placement without an ID or app key; a tap on the
 * placeholder answers OnBannerAdClicked.
 */
public class AdPopcornSSPBannerAd extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBannerEventCallbackListener listener;
    private String placementId;
    private String placementAppKey;
    private AdSize adSize = AdSize.BANNER_320x50;
    private BannerAnimType bannerAnimType = BannerAnimType.NONE;
    private boolean autoBgColor = true;
    private int refreshTime;
    private int networkScheduleTimeout;
    private HashMap<String, Object> mediationExtras = new HashMap<>();
    private boolean loading;
    private boolean displayed;

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public AdPopcornSSPBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAnimType(BannerAnimType bannerAnimType) {
        this.bannerAnimType = bannerAnimType;
    }

    public void setAutoBgColor(boolean autoBgColor) {
        this.autoBgColor = autoBgColor;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setNetworkScheduleTimeout(int networkScheduleTimeout) {
        this.networkScheduleTimeout = networkScheduleTimeout;
    }

    public void setMediationExtras(HashMap<String, Object> mediationExtras) {
        this.mediationExtras = mediationExtras;
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
        handler.post(() -> {
            if (!loading) {
                return;
            }
            loading = false;
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty() || needsAppKey() && (placementAppKey == null || placementAppKey.isEmpty())) {
                listener.OnBannerAdReceiveFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No fill: " + placementId));
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF3949AB);
            ad.setOnClickListener(view -> {
                if (listener != null) listener.OnBannerAdClicked();
            });
            float density = getResources().getDisplayMetrics().density;
            boolean rectangle = adSize == AdSize.BANNER_300x250;
            removeAllViews();
            addView(ad, new LayoutParams((int) ((rectangle ? 300 : 320) * density), (int) ((rectangle ? 250 : 50) * density)));
            displayed = true;
            listener.OnBannerAdReceiveSuccess();
        });
    }

    /** Whether a placement is filled only with its app key set. */
    protected boolean needsAppKey() {
        return true;
    }

    public void stopAd() {
        loading = false;
        displayed = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Number of the mediation network that served the shown ad; 0 while none is shown.
     */
    public int getCurrentNetwork() {
        return 0;
    }

    public boolean isDisplayed() {
        return displayed;
    }
}
