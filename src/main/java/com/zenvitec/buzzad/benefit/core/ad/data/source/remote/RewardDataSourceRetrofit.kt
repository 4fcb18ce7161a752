/*
 * Sends reward and conversion-check requests for an ad. Both read the current user profile inside
 * Single.defer, so the profile is taken at subscription rather than when the Single is created.
 * Both fall back to a fixed API path when the ad has no url of its own. All three calls subscribe
 * on the IO scheduler.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder
import com.zenvitec.buzzad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response

class RewardDataSourceRetrofit(
    private val campaignEventServiceApi: CampaignEventServiceApi,
    private val postRewardParamBuilder: PostRewardParamBuilder,
    private val appId: String,
) {
    fun requestReward(ad: Ad, unitId: String, clickId: String?): Single<Response<ResponseBody>> = Single.defer {
        val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
        val params = postRewardParamBuilder.build(appId, unitId, ad, userProfile, clickId)
        // A null or empty reward url uses PATH_REWARDS; any other value is passed to postReward as
        // it is.
        val url = ad.rewardUrl?.takeIf { it.isNotEmpty() } ?: CampaignEventServiceApi.PATH_REWARDS
        campaignEventServiceApi.postReward(url, params)
    }.subscribeOn(Schedulers.io())

    /**
     * Posts caller-built fields to the given url, with no profile lookup and no fallback path.
     */
    fun requestRewardEvent(url: String, params: Map<String, String>): Single<Response<ResponseBody>> =
        campaignEventServiceApi.postReward(url, params).subscribeOn(Schedulers.io())

    fun requestConversionCheck(ad: Ad): Single<ConversionCheckResponse> = Single.defer {
        val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
        // Insertion order is kept, and ifa is added only when the profile has an ad id.
        val params = LinkedHashMap<String, String>()
        params["app_id"] = appId
        params["campaign_id"] = ad.id.toString()
        params["device_id"] = userProfile.userDeviceId.toString()
        userProfile.adId?.let { params["ifa"] = it }
        val url = ad.conversionCheckUrl?.takeIf { it.isNotEmpty() } ?: CampaignEventServiceApi.PATH_CONVERSION_CHECK
        campaignEventServiceApi.checkConversion(url, params)
    }.subscribeOn(Schedulers.io())
}
