/*
 * Sends a campaign's tracking and reward requests to the server. Impression and click tracking
 * turn each of an ad's URLs, passed through ImpressionUrlBuilder with the session id, into a
 * fire-and-forget request whose failure is only logged. The reward, reward event and conversion
 * check calls observe on the main thread and give the listener, this dispatcher and the value 0 to
 * shared consumer classes for success and error.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Sends the events of a campaign to the server: impression and click beacons, reward claims and
 * conversion checks. Reward outcomes reach the listener on the main thread.
 */
class CampaignEventDispatcher(
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val requestRewardUseCase: RequestRewardUseCase,
    private val requestRewardEventUseCase: RequestRewardEventUseCase,
    private val requestConversionCheckUseCase: RequestConversionCheckUseCase,
    val rewardErrorFactory: RewardErrorFactory,
) {
    /**
     * The subscription is not kept, so it cannot be cancelled; an error is logged with its URL and
     * otherwise dropped.
     */
    fun requestImpression(url: String) {
        requestEventUrlUseCase.execute(url)
            .subscribe({ }, { BuzzLog.e(TAG, "Failed to request $url", it) })
    }

    /**
     * visibilityRatio is only logged. The listener's onSuccess runs as soon as the requests are
     * started, before any of them completes, and also when the ad has no impression URLs.
     */
    fun trackImpress(ad: Ad, visibilityRatio: Double, listener: EventRequestListener?, sessionId: String?) {
        BuzzLog.d(TAG, "Impression of ${ad.id} at visibility $visibilityRatio")
        ad.impressionUrls.forEach {
            requestImpression(ImpressionUrlBuilder.Builder(it).sessionId(sessionId).build())
        }
        listener?.onSuccess()
    }

    /**
     * Works like impression tracking but goes over the click beacons and takes no listener.
     */
    fun trackClick(ad: Ad, sessionId: String?) {
        ad.clickBeacons.forEach {
            requestImpression(ImpressionUrlBuilder.Builder(it).sessionId(sessionId).build())
        }
    }

    /**
     * Both consumers get the same arguments; which one runs depends only on whether the use case
     * succeeds.
     */
    fun requestReward(ad: Ad, unitId: String, clickId: String?, listener: EventRequestListener) {
        requestRewardUseCase.execute(ad, unitId, clickId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DispatchConsumer(listener, this, 0), CallbackConsumer(listener, this, 0))
    }

    fun requestRewardEvent(url: String, params: Map<String, String>, listener: EventRequestListener) {
        requestRewardEventUseCase.execute(url, params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DispatchConsumer(listener, this, 0), CallbackConsumer(listener, this, 0))
    }

    /**
     * Success goes to ResultConsumer here, not to DispatchConsumer as in the two reward calls.
     */
    fun requestConversionCheck(ad: Ad, listener: EventRequestListener) {
        requestConversionCheckUseCase.execute(ad)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(listener, this, 0), CallbackConsumer(listener, this, 0))
    }

    companion object {
        private const val TAG = "CampaignEventDispatcher"
    }
}
