/*
 * Holds a failed request's category, server message, HTTP status and server code; rawValue joins
 * them into one line of text.
 */
package com.zenrovel.sdk.cashbutton.core.network

data class EnvelopeFailure(
    val failureType: Envelope.FailureType,
    val serverMessage: String = "",
    val serverStatus: Int,
    val serverCode: String
) {
    val rawValue: String
        get() = "failureType:${failureType.name}, " +
                "serverMessage:${serverMessage}, " +
                "serverStatus:${serverStatus}, " +
                "serverCode:${serverCode}"
}
