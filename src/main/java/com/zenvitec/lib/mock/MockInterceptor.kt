/*
 * Holds mock configs, but every intercept call throws IllegalAccessException, so each request
 * through a chain that includes it fails.
 */
package com.zenvitec.lib.mock

import okhttp3.Interceptor
import okhttp3.Response

class MockInterceptor(private val mockConfigs: List<MockConfig>): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val uri = chain.request().url().uri().toString()
        throw IllegalAccessException("MockInterceptor must be used on debug environment.")
    }
}
