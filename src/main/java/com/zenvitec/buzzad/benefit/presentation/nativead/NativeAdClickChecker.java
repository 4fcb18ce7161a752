/*
 * Answers canClick by calling onClickEvent on the NativeAdView it was built with and returning
 * that call's result.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzvideo.VideoClickChecker;

public final class NativeAdClickChecker implements VideoClickChecker {
    public final NativeAdView adView;

    public NativeAdClickChecker(NativeAdView nativeAdView) {
        this.adView = nativeAdView;
    }

    @Override
    public final boolean canClick() {
        return this.adView.onClickEvent();
    }
}
