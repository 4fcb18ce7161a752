/*
 * Keeps the raw response text and records whether it holds a non-empty JSON array.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

class ResExternal internal constructor() : EnvelopeSuccess() {

    var useExternal: Boolean = false
    var dataString: String? = null

    override fun makeBody(responseValue: String) {
        // Set before parsing, so the raw text stays stored even if the next line throws on a
        // non-array body.
        dataString = responseValue
        // "[]" gives false and "[{}]" gives true.
        useExternal = JSONArray(responseValue).length() > 0
    }
}
