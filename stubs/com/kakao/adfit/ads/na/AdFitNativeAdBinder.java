// Stand-in for the Kakao AdFit SDK (not served by Maven Central): binds a loaded native ad to its views: the
// placeholder ad's title, and a solid shape with the word "Ad" as its media; a click on the ad is reported.
package com.kakao.adfit.ads.na;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdFitNativeAdBinder {
    public interface OnAdClickListener {
        void onAdClicked(View view);
    }

    private final String adUnitId;
    private OnAdClickListener onAdClickListener;
    private AdFitNativeAdLayout layout;

    AdFitNativeAdBinder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.onAdClickListener = listener;
    }

    public OnAdClickListener getOnAdClickListener() {
        return onAdClickListener;
    }

    public void bind(AdFitNativeAdLayout layout) {
        this.layout = layout;
        if (layout.getTitleView() != null) {
            layout.getTitleView().setText("AdFit ad " + adUnitId);
        }
        if (layout.getMediaView() != null) {
            TextView media = new TextView(layout.getMediaView().getContext());
            media.setText("Ad");
            media.setTextColor(Color.WHITE);
            media.setBackgroundColor(Color.rgb(0xF9, 0xA8, 0x25));
            media.setGravity(Gravity.CENTER);
            layout.getMediaView().addView(media, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 160));
        }
        layout.getContainerView().setOnClickListener(view -> {
            if (onAdClickListener != null) {
                onAdClickListener.onAdClicked(view);
            }
        });
    }

    public void unbind() {
        this.layout = null;
    }
}
