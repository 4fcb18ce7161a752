/*
 * Fetches CPS categories through CampaignServiceApi from the injected Retrofit. The Single errors
 * if no result comes within TIMEOUT, does the request on the IO scheduler and delivers it on the
 * Android main thread.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit

class CpsCategoryRemoteDataSourceRetrofit(
    private val retrofit: Retrofit,
) : CpsCategoryDataSource {
    override fun fetchCpsCategories(): Single<List<String?>> {
        return retrofit.create(CampaignServiceApi::class.java)
            .getCpsCategories()
            .timeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Milliseconds, matching the unit passed to timeout.
         */
        internal const val TIMEOUT: Long = 5000 // 5 sec
    }
}
