package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener;

/**
 * Banner callbacks of the feed fragment. It records each event on its ViewBanner and passes the
 * banner on; a failed load arrives as an Error carrying the cause.
 */
public abstract class RequestListener implements FeedBannerAdEventListener {
    private final ViewBanner viewBanner = new ViewBanner();

    public abstract void onRequestSuccess(ViewBanner viewBanner);

    public abstract void onRequestFail(ViewBanner viewBanner, Error error);

    public abstract void onImpression(ViewBanner viewBanner);

    public abstract void onClick(ViewBanner viewBanner);

    @Override
    public final void onAdLoaded() {
        viewBanner.onLoaded();
        onRequestSuccess(viewBanner);
    }

    @Override
    public final void onAdLoadFailed(Throwable t) {
        viewBanner.onFailed(t);
        onRequestFail(viewBanner, new Error(t));
    }

    @Override
    public final void onImpressed() {
        viewBanner.onImpressed();
        onImpression(viewBanner);
    }

    @Override
    public final void onClicked() {
        viewBanner.onClicked();
        onClick(viewBanner);
    }
}
