/*
 * OkHttp interceptor that copies the core's current request header map onto every outgoing request
 * before passing it on.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

object RequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        // The map is read again on every request, so header changes apply to later calls.
        val requestHeader: Map<String, String> = BuzzAdBenefitBase.getInstance().core.requestHeader
        for (entry: Map.Entry<String, String> in requestHeader.entries) {
            // addHeader appends and does not replace, so a name already on the request ends up
            // with two values.
            builder.addHeader(entry.key, entry.value)
        }
        return chain.proceed(builder.build())
    }
}
