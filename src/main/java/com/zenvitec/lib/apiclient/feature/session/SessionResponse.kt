package com.zenvitec.lib.apiclient.feature.session

import com.google.gson.annotations.SerializedName

/**
 * A session the session API issued.
 */
data class SessionResponse(
    @SerializedName("session_key") val sessionKey: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("user_id") val userId: String?
)
