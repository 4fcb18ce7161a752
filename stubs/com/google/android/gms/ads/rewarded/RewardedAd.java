// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central):
// a rewarded ad. Every load fills; showing the ad tells its callback it was shown, and
// a second later (the ad watched) hands the listener its reward and tells the callback it was dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new Placeholder()));
    }

    private static final long SHOWN_MILLIS = 1000;

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Placeholder extends RewardedAd {
        private FullScreenContentCallback callback;

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override public void show(Activity activity, OnUserEarnedRewardListener listener) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
            handler.postDelayed(() -> {
                listener.onUserEarnedReward(new RewardItem() {});
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }, SHOWN_MILLIS);
        }
    }
}
