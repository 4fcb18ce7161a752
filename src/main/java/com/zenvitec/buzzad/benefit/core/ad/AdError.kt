/*
 * An exception that carries an ApiException error type. The throwable constructor takes that type
 * from an ApiException or an AdError, and falls back to UNKNOWN otherwise.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.network.ApiException

/**
 * Why loading ads failed.
 */
class AdError(
    val errorType: ApiException.ErrorType,
    cause: Throwable?,
) : Exception(cause?.message ?: errorType.name, cause) {

    /**
     * With no cause, the message is the type's name, e.g. UNKNOWN.
     */
    constructor(errorType: ApiException.ErrorType) : this(errorType, null)

    constructor(throwable: Throwable) : this(
        (throwable as? ApiException)?.errorType ?: (throwable as? AdError)?.errorType ?: ApiException.ErrorType.UNKNOWN,
        throwable,
    )
}
