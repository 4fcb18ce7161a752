package com.zenvitec.lib.unit.domain.model

/**
 * Why fetching a unit failed.
 */
enum class ErrorType {
    NETWORK,
    UNIT_NOT_FOUND,
    UNAUTHORIZED,
    SERVER,
    UNKNOWN
}
