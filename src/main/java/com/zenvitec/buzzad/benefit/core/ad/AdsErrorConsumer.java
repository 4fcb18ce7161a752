/*
 * Passes any error that reaches this RxJava consumer to the listener's onError, after wrapping the
 * Throwable in an AdError.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import io.reactivex.functions.Consumer;

/**
 * API 응답에 대한 콜백
 * Error 처리만 한다.
 */
public final class AdsErrorConsumer implements Consumer<Throwable> {

    public final AdsLoader.OnAdsLoadedListener listener;

    public AdsErrorConsumer(AdsLoader.OnAdsLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        listener.onError(new AdError(throwable));
    }
}
