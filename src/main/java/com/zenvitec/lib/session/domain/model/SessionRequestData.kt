package com.zenvitec.lib.session.domain.model

/**
 * What a session is asked for with: the user's ad id, the app, the device (name, locale, screen
 * resolution) and the user id. [isValid] (SessionRequest.kt) tells whether every field is filled.
 */
data class SessionRequest(
    val adId: String,
    val appId: String,
    val deviceName: String,
    val locale: String,
    val resolution: String,
    val userId: String
)
