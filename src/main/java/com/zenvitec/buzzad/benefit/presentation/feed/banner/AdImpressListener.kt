/*
 * Handles a tracked impression of a banner ad by marking the ad, sending its impression URLs
 * through the presenter's campaign interactor, then telling the listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.view.View
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker

class AdImpressListener(
    private val ad: Ad,
    private val presenter: FeedBannerAdPresenter,
    private val eventListener: FeedBannerAdEventListener?,
) : ImpressionTracker.OnImpressListener {
    override fun onImpress(view: View) {
        // Later callbacks do nothing once the ad is marked.
        if (!ad.isImpressed) {
            ad.markAsImpressed()
            presenter.campaignInteractor?.impress(ad.getImpressionUrls())
            eventListener?.onImpressed()
        }
    }
}
