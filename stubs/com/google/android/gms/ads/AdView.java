// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central):
// the banner view. It takes its size and unit; a load fills it with a placeholder of that size (a solid
// shape with the word "Ad") and tells its listener onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the Google Mobile Ads AdView, contacts no ad server: each load posts a main-thread task
 * that shows a grey "Ad" label sized to the ad size in pixels and calls onAdLoaded, never
 * onAdFailedToLoad.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }


    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        handler.post(() -> {
            if (destroyed) return;
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
            placeholder.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            placeholder.setPadding(Math.round(8 * density), 0, 0, 0);
            removeAllViews();
            addView(placeholder, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * Does nothing here, unlike the SDK's pause and resume.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
