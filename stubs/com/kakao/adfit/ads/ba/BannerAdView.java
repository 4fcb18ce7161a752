// Stand-in for the Kakao AdFit SDK (not served by Maven Central): a banner ad view. A load fills it with a
// placeholder (a solid shape with the word "Ad") and tells the listener; a click on it is reported.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {
    public static final int ERROR_NO_FILL = 302;

    private AdListener adListener;
    private String clientId;
    private boolean testMode;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void loadAd() {
        // the answer comes after the caller has set its listener, as the SDK's network answer would
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    TextView placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setTextColor(Color.BLACK);
                    placeholder.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x00));
                    placeholder.setGravity(Gravity.CENTER);
                    removeAllViews();
                    addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, 150));
                    setOnClickListener(view -> adListener.onAdClicked());
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
