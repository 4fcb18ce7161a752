package com.zenvitec.lib.session.data.mapper

import com.zenvitec.lib.apiclient.feature.session.SessionResponse
import com.zenvitec.lib.session.domain.model.Session

/**
 * The session API's answer to a [Session]; an answer without a session key or device id is an error.
 */
class SessionMapper {
    fun transform(response: SessionResponse): Session {
        val sessionKey = response.sessionKey
        val deviceId = response.deviceId
        if (sessionKey.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
            throw IllegalStateException("Session response without session key or device id")
        }
        return Session(sessionKey, deviceId, response.userId ?: "")
    }
}
