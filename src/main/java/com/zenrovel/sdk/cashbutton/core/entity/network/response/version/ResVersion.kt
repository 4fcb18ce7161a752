/*
 * Parses a version-check response into read-only fields: an ID, the OS type, minimum and latest
 * version codes and names, a description and a creation time. makeBody first builds one JSONObject
 * from the raw string, so a malformed string fails with JSONException before any field is
 * assigned. After that, each field is filled in turn from its matching key.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.version

import com.zenrovel.sdk.cashbutton.core.entity.base.AppOSType
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject

class ResVersion : EnvelopeSuccess() {
    lateinit var versionID: String
        private set
    lateinit var osType: AppOSType
        private set
    var minVersionCode: Int = 0
        private set
    lateinit var minVersionName: String
        private set
    var lastVersionCode: Int = 0
        private set
    lateinit var lastVersionName: String
        private set
    lateinit var description: String
        private set
    /**
     * Unlike the lateinit fields above, this one is nullable and starts as null rather than being
     * left uninitialized.
     */
    var createDateTime: DateTime? = null
        private set

    @Throws(JSONException::class)
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let { responseJSON ->
            versionID = responseJSON.toStringValue("versionID")
            // The OS type arrives as an integer and is mapped to an AppOSType constant through its
            // from lookup.
            osType = AppOSType.from(responseJSON.toIntValue("osType"))
            minVersionCode = responseJSON.toIntValue("minVersionCode")
            minVersionName = responseJSON.toStringValue("minVersionName")
            lastVersionCode = responseJSON.toIntValue("lastVersionCode")
            lastVersionName = responseJSON.toStringValue("lastVersionName")
            description = responseJSON.toStringValue("description")
            createDateTime = responseJSON.toDateTimeValue("createDateTime")
        }
    }
}
