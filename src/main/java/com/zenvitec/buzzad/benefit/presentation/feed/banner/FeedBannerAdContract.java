/*
 * Splits the feed banner in two. The View supplies its Android view, its context and a banner
 * binder tied to an event listener. The Presenter loads a unit for a session and follows pause,
 * resume and destroy.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner;

import android.content.Context;

import com.zenvitec.adnadloader.AdnBannerViewBinder;
import com.zenvitec.adnadloader.SdkBannerProvider;

/**
 * View and presenter of the feed banner.
 */
public interface FeedBannerAdContract {
    interface View {
        android.view.View getView();

        Context getContext();

        AdnBannerViewBinder getBannerViewBinder(SdkBannerProvider.BannerAdEventListener eventListener);
    }

    interface Presenter {
        void load(String unitId, String sessionId, FeedBannerAdEventListener feedBannerAdEventListener);

        void destroy();

        void pause();

        void resume();
    }
}
