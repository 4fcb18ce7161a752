package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

/**
 * Told of what happens to a NativeAd: impression, click, reward request, reward and
 * participation. The view overload of onParticipated is what a NativeAdView calls; by default it
 * reports the plain participation.
 */
public interface NativeAdEventListener {
    void onImpressed(NativeAd nativeAd);

    void onClicked(NativeAd nativeAd);

    default void onRewardRequested(NativeAd nativeAd) {
    }

    void onRewarded(NativeAd nativeAd, RewardResult rewardResult);

    void onParticipated(NativeAd nativeAd);

    default void onParticipated(NativeAdView view, NativeAd nativeAd) {
        onParticipated(nativeAd);
    }
}
