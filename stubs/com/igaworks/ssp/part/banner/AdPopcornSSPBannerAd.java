// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// Every load is filled on the main thread with a placeholder ad: a solid panel with the word "Ad".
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
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import java.util.HashMap;

/**
 * Banner view of one placement. loadAd shows the placeholder in this view and answers OnBannerAdReceiveSuccess; a tap on
 * it reports OnBannerAdClicked.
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
            if (getChildCount() == 0) {
                TextView ad = new TextView(getContext());
                ad.setText("Ad");
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(view -> {
                    if (listener != null) listener.OnBannerAdClicked();
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (listener != null) {
                listener.OnBannerAdReceiveSuccess();
            }
        });
    }

    public void stopAd() {
        loading = false;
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
        return getChildCount() > 0;
    }
}
