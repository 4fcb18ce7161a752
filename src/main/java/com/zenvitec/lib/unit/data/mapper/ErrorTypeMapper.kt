package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.ErrorType
import retrofit2.HttpException
import java.io.IOException

/**
 * Why a fetch failed, from its throwable: no connection, an HTTP status, or else unknown.
 */
class ErrorTypeMapper {
    fun transform(throwable: Throwable): ErrorType = when (throwable) {
        is IOException -> ErrorType.NETWORK
        is HttpException -> when (throwable.code()) {
            401, 403 -> ErrorType.UNAUTHORIZED
            404 -> ErrorType.UNIT_NOT_FOUND
            in 500..599 -> ErrorType.SERVER
            else -> ErrorType.UNKNOWN
        }
        else -> ErrorType.UNKNOWN
    }
}
