/*
 * Turns an AdRequest into the flat parameter map of the campaign API and loads one page of ads. It
 * gathers device, app and unit fields through ParamsBuilder, adds the optional filters, runs the
 * call on the IO scheduler and unwraps the response's result. A response without a result becomes
 * a server error.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import android.content.Context
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * Loads ads of a unit from the benefit API.
 */
class AdRemoteDataSourceRetrofit(
    private val context: Context,
    private val appId: String,
    private val retrofit: Retrofit,
) {
    fun fetchAds(adRequest: AdRequest): Single<AdResult> {
        // A Retrofit service is created from the interface on each fetch.
        val campaignServiceApi = retrofit.create(CampaignServiceApi::class.java)
        // Supported types are sent as a JSON-like object of empty arrays keyed by each type's key:
        // types with keys a and b become {"a":[],"b":[]}, and an empty list gives {}.
        val types = adRequest.supportedTypes.joinToString(",", "{", "}") { "\"${it.key}\":[]" }
        val builder = ParamsBuilder(context)
        // The anonymous field is added only when the flag is set, so a normal request carries no
        // such field.
        if (adRequest.isAnonymous) {
            builder.add(ParamsBuilder.Key.Anonymous, true.toString())
        }
        builder.add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.UnitId, adRequest.unitId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.PlaceType, "0")
            .add(ParamsBuilder.Key.Types, types)
            .add(ParamsBuilder.Key.Size, adRequest.size?.toString())
        // The built map is copied into a mutable one so that revenue types and CPS categories can
        // be added after the builder is finished.
        val params = builder
            .categories(adRequest.categories?.takeIf { it.isNotEmpty() }?.joinToString(","))
            .userProfile(adRequest.userProfile)
            .queryKey(adRequest.pagingKey)
            .compact()
            .build()
            .toMutableMap()
        // A null or empty filter array adds no field, and the others are joined with commas, so
        // [x, y] is sent as "x,y"; categories are handled the same way inside the builder chain.
        adRequest.revenueTypes?.takeIf { it.isNotEmpty() }?.let { params["revenue_types"] = it.joinToString(",") }
        adRequest.cpsCategories?.takeIf { it.isNotEmpty() }?.let { params["cps_categories"] = it.joinToString(",") }
        return campaignServiceApi.requestAds(params)
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                val result = response.result
                // Failing here with SERVER_ERROR and the server's message means subscribers never
                // receive a null AdResult.
                if (result == null) {
                    Single.error(ApiException(ApiException.ErrorType.SERVER_ERROR, response.message))
                } else {
                    Single.just(result)
                }
            }
    }
}
