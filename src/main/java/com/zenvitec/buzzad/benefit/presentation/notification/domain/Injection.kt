/*
 * Provides the Retrofit instance for notification calls, pointed at the core server URL, with
 * every request passed through RequestHeaderInterceptor and bodies converted with Gson.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {
    @JvmStatic
    val retrofit: Retrofit
        get() {
            // This is a getter, so each read builds a new Retrofit and OkHttpClient. A change to
            // the server URL takes effect on the next read.
            return Retrofit.Builder().apply {
                // Retrofit requires a base URL that ends in "/", so one is appended.
                baseUrl(BuzzAdBenefitCore.getServerUrl() + "/")
                client(OkHttpClient.Builder().apply {
                    addInterceptor(RequestHeaderInterceptor)
                }.build())
                addConverterFactory(GsonConverterFactory.create())
            }.build()
        }
}
