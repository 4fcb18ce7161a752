/*
 * Fires a request at an event url on the IO scheduler and drops the reply, so callers learn only
 * whether the call completed or failed.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class EventUrlDataSourceRetrofit(private val campaignEventServiceApi: CampaignEventServiceApi) {
    fun requestEventUrl(url: String): Completable =
        campaignEventServiceApi.requestEventUrl(url).subscribeOn(Schedulers.io()).ignoreElement()
}
