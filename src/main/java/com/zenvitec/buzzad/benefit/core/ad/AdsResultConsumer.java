/*
 * Receives an ad result and either reports it as an EMPTY_RESPONSE error, when the ad list is
 * null, or stores the result's paging key on the loader and passes the ads to the listener.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdResult;
import com.zenvitec.buzzad.benefit.core.network.ApiException;

import io.reactivex.functions.Consumer;

/**
 * API 응답에 대한 콜백
 * 빈 응답이 있을 경우 에러 처리를 한다.
 */
public final class AdsResultConsumer implements Consumer<AdResult> {

    public final AdsLoader loader;

    public final AdsLoader.OnAdsLoadedListener listener;

    public AdsResultConsumer(AdsLoader loader, AdsLoader.OnAdsLoadedListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void accept(AdResult result) throws Exception {
        if (result.getAds() == null) {
            listener.onError(new AdError(ApiException.ErrorType.EMPTY_RESPONSE));
        } else {
            // The key is stored before the listener runs, so a listener that asks the loader for
            // the next page from inside onAdsLoaded already sees the new key.
            loader.pagingKey = result.getPagingKey();
            listener.onAdsLoaded(result.getAds());
        }
    }
}
