package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.w

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit

class CpsCategoryRemoteDataSourceRetrofit(
    private val retrofit: Retrofit,
) : CpsCategoryDataSource {
    /**
     * Creates the Retrofit service on every call. Emissions are delivered via
     * AndroidSchedulers.mainThread().
     */
    override fun fetchCpsCategories(): w<List<String?>> {
        return retrofit.create(CampaignServiceApi::class.java)
            .getCpsCategories()
            .D(TIMEOUT, TimeUnit.MILLISECONDS)
            .B(Schedulers.c())
            .t(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Passed with TimeUnit.MILLISECONDS, so 5000 means five seconds.
         */
        internal const val TIMEOUT: Long = 5000 // 5 sec
    }
}
