package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.ConversionCheckResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Campaign events: impression and click beacons, rewards and conversion checks. Beacons are
 * absolute urls from the ad; rewards go to the ad's reward url or to "rewards".
 */
interface CampaignEventServiceApi {
    @GET
    fun requestEventUrl(@Url url: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    fun postReward(@Url url: String, @FieldMap params: Map<String, String>): Single<Response<ResponseBody>>

    @GET
    fun checkConversion(@Url url: String, @QueryMap params: Map<String, String>): Single<ConversionCheckResponse>

    companion object {
        const val PATH_REWARDS = "rewards"
        const val PATH_CONVERSION_CHECK = "rewards/conversion"
    }
}
