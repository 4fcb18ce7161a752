// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves;
// IgawBannerAd is the SDK's older name of the banner view. A load fills it with a placeholder (a solid shape with
// the word "Ad"), which then counts as displayed, and tells the listener; a click on it is reported.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class IgawBannerAd extends AdPopcornSSPBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBannerEventCallbackListener listener;
    private boolean displayed;

    public IgawBannerAd(Context context) {
        super(context);
    }

    public IgawBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        super.setBannerEventCallbackListener(listener);
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            placeholder.setGravity(Gravity.CENTER);
            removeAllViews();
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, 250));
            setOnClickListener(view -> {
                if (listener != null) {
                    listener.OnBannerAdClicked();
                }
            });
            displayed = true;
            if (listener != null) {
                listener.OnBannerAdReceiveSuccess();
            }
        });
    }

    @Override
    public void stopAd() {
        super.stopAd();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isDisplayed() {
        return displayed;
    }
}
