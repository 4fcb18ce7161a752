/*
 * Forwards a participation event to the view's presenter only when the event's ad id equals the id
 * of the ad the view currently shows.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import io.reactivex.functions.Consumer;

public final class ParticipatedConsumer implements Consumer<NativeAdEventManager.ParticipationEvent> {
    public final NativeAdView.ParticipationHandler handler;

    public ParticipatedConsumer(NativeAdView.ParticipationHandler participationHandler) {
        this.handler = participationHandler;
    }

    @Override
    public final void accept(NativeAdEventManager.ParticipationEvent event) {
        boolean matches;
        Integer num = event.adId;
        // A null id becomes -1, so it matches only an ad whose id is -1, and a view with no ad
        // never matches.
        if (num == null) {
            num = -1;
        }
        int intValue = num.intValue();
        NativeAd nativeAd = this.handler.nativeAdView.nativeAd;
        if (nativeAd == null || nativeAd.getAd().getId() != intValue) {
            matches = false;
        } else {
            matches = true;
        }
        if (matches) {
            // A null presenter turns a matching event into a no-op.
            NativeAdContract.Presenter presenter = this.handler.nativeAdView.presenter;
            if (presenter != null) {
                presenter.onParticipated();
            }
        }
    }
}
