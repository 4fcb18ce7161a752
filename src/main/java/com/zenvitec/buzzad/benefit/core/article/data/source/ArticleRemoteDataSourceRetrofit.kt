/*
 * Fetches articles from the campaign service through Retrofit. It builds request parameters from
 * device data, the app id and the ArticleRequest, calls requestArticles, and maps the response
 * into an ArticleResult. The network call is subscribed on the IO scheduler, and results are
 * delivered on the Android main thread. A response with a missing result ends as an ApiException
 * error.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import retrofit2.Retrofit

internal class ArticleRemoteDataSourceRetrofit(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit,
) : ArticleDataSource {
    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        // A new API proxy is created from the injected Retrofit on every call.
        val campaignServiceApi: CampaignServiceApi = retrofit.create(CampaignServiceApi::class.java)
        val paramsBuilder =
            ParamsBuilder(context)
                .run {
                    // The anonymous key is added only when the request is anonymous; otherwise it
                    // is left out rather than sent as false.
                    if (articleRequest.anonymous) {
                        add(ParamsBuilder.Key.Anonymous, true.toString())
                        BuzzLog.d("ArticleRequest", "Request articles anonymously")
                    }
                    add(ParamsBuilder.Key.OsVersion)
                        .add(ParamsBuilder.Key.UserAgent)
                        .add(ParamsBuilder.Key.AppId, appId)
                        .add(ParamsBuilder.Key.UnitId, articleRequest.unitId)
                        .add(ParamsBuilder.Key.SdkVersion)
                        .add(ParamsBuilder.Key.AppVersionCode)
                        .add(ParamsBuilder.Key.AppVersionName)
                        .add(ParamsBuilder.Key.Locale)
                        .add(ParamsBuilder.Key.TimeZone)
                        .add(ParamsBuilder.Key.DeviceName)
                        .add(ParamsBuilder.Key.PlaceType, "0")
                        .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[]}")
                        .add(ParamsBuilder.Key.Size, articleRequest.size.toString())
                }

        // Categories are joined with commas, so a list of a and b becomes "a,b"; a null or empty
        // list yields null.
        val categories =
            articleRequest.articleCategories?.run {
                if (isEmpty()) null else TextUtils.join(",", this)
            }

        // Categories may be null at this point, and they are passed to the builder together with
        // the user profile and query key before compact and build produce the final parameters.
        val params =
            paramsBuilder
                .categories(categories)
                .userProfile(articleRequest.userProfile)
                .queryKey(articleRequest.queryKey)
                .compact()
                .build()

        // Because flatMap comes after observeOn, the response mapping runs on the main thread.
        return campaignServiceApi
            .requestArticles(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { response ->
                // A response without a result is reported as a server error
                Single.create<ArticleResult> { emitter ->
                    response.result?.let {
                        // The result's articles and queryKey are copied into the domain
                        // ArticleResult.
                        emitter.onSuccess(
                            ArticleResult(it.articles, it.queryKey),
                        )
                    } ?: run {
                        emitter.onError(ApiException(ApiException.ErrorType.SERVER_ERROR))
                    }
                }
            }
    }

    companion object
}
