/*
 * Reads one notice object into read-only properties, which keep their empty defaults until
 * makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONObject

// One notice:
internal class ResNotice : EnvelopeSuccess() {
    var noticeID: String = ""
        private set
    var subject: String = ""
        private set
    var body: String = ""
        private set
    var noticeDateTime: DateTime? = null
        private set

    /**
     * Missing fields leave empty strings, and noticeDateTime stays null when the date is absent or
     * not ISO-8601; a non-object body throws JSONException.
     */
    override fun makeBody(rawValue: String) {
        JSONObject(rawValue).run {
            noticeID = toStringValue("noticeID")
            subject = toStringValue("subject")
            body = toStringValue("body")
            noticeDateTime = toDateTimeValue("noticeDateTime")
        }
    }
}
