package com.zenvitec.lib.session.domain.model

/**
 * A session the server issued: its key and the device id the server gave this device.
 */
data class Session(
    val sessionId: String,
    val deviceId: String,
    val userId: String
)
