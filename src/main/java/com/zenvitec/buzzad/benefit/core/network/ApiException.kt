package com.zenvitec.buzzad.benefit.core.network

/**
 * A request to the benefit server that failed: no answer, an empty answer, or an error code.
 */
class ApiException @JvmOverloads constructor(
    val errorType: ErrorType,
    message: String? = errorType.name,
    cause: Throwable? = null,
) : Exception(message, cause) {

    constructor(message: String?) : this(ErrorType.UNKNOWN, message)

    enum class ErrorType {
        SERVER_ERROR,
        EMPTY_RESPONSE,
        NETWORK_ERROR,
        INVALID_REQUEST,
        UNKNOWN,
        WAITING_FOR_RESPONSE,
    }
}
