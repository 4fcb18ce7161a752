package com.zenvitec.lib.unit.domain.model

/**
 * A failed unit fetch, with its [ErrorType].
 */
class UnitException(val errorType: ErrorType, cause: Throwable?) : Exception("Unit fetch failed: $errorType", cause)
