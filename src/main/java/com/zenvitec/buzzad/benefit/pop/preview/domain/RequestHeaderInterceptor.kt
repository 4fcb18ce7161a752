/*
 * Copies the core SDK's current request headers onto every OkHttp request before sending it.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import okhttp3.Interceptor
import okhttp3.Response

object RequestHeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // The headers are read on each request, so header changes take effect on later calls
        // without rebuilding the client.
        val headers = BuzzAdBenefitBase.getInstance().core.requestHeader
        for ((k, v) in headers) {
            // header() replaces any existing value with the same name instead of adding a second
            // one.
            requestBuilder.header(k, v)
        }
        return chain.proceed(requestBuilder.build())
    }

}
