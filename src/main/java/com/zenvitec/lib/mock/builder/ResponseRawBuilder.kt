/*
 * Wraps an AdsResponse in a ResponseRaw, with code 0 and message "mock" by default and a result
 * from an unconfigured AdsResponseBuilder.
 */
package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdsResponse
import com.zenvitec.lib.apiclient.model.ResponseRaw

class ResponseRawBuilder {
    var code: Int = 0
    var message: String = "mock"
    private var result: AdsResponse = AdsResponseBuilder().build()

    /**
     * Each call replaces the earlier result rather than adding to it.
     */
    fun adsResponse(block: AdsResponseBuilder.() -> Unit) {
        result = AdsResponseBuilder().apply(block).build()
    }

    fun build(): ResponseRaw<AdsResponse> {
        return ResponseRaw(message, code, result)
    }
}
