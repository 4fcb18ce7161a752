/*
 * Creates a Retrofit client whose interceptor adds the SDK core's request headers to each call,
 * with or without the auth token as the request's marker header asks.
 */
package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for a benefit server: Gson with the SDK's adapters, Rx call adapters, and the session's
 * headers on every request ("isAuthTokenRequired: false" leaves the auth token out).
 */
object RetrofitFactory {
    private const val HEADER_AUTH_TOKEN_REQUIRED = "isAuthTokenRequired"

    @JvmStatic
    fun create(context: Context, baseUrl: String): Retrofit {
        val headerInterceptor = Interceptor { chain ->
            val request = chain.request()
            // Any value other than "false", or no marker header at all, means the token is sent;
            // the marker itself is removed so it never reaches the server.
            val authTokenRequired = request.header(HEADER_AUTH_TOKEN_REQUIRED) != "false"
            val builder = request.newBuilder().removeHeader(HEADER_AUTH_TOKEN_REQUIRED)
            // If the base instance throws because it is not ready, the request still goes out,
            // just without session headers.
            val core = try {
                BuzzAdBenefitBase.getInstance().core
            } catch (e: RuntimeException) {
                null
            }
            core?.let {
                val headers = if (authTokenRequired) it.getRequestHeaderWithAuthToken() else it.requestHeader
                headers.forEach { (name, value) -> builder.header(name, value) }
            }
            chain.proceed(builder.build())
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl.trimEnd('/') + "/")
            .client(OkHttpClient.Builder().addInterceptor(headerInterceptor).build())
            .addConverterFactory(GsonConverterFactory.create(BuzzAdBenefitBaseModule.provideGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
