/*
 * Turns a SessionRequest into the flat string map sent as the session API's body fields, one key
 * per request field, with the ad id sent as "ifa".
 */
package com.zenvitec.lib.session.data.mapper

import com.zenvitec.lib.session.domain.model.SessionRequest

/**
 * A [SessionRequest] as the session API's body fields.
 */
class SessionRequestMapper {
    fun transform(request: SessionRequest): Map<String, String> = mapOf(
        "ifa" to request.adId,
        "app_id" to request.appId,
        "device_name" to request.deviceName,
        "locale" to request.locale,
        "resolution" to request.resolution,
        "publisher_user_id" to request.userId
    )
}
