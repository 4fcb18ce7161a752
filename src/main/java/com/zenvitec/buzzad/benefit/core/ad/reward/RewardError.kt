package com.zenvitec.buzzad.benefit.core.ad.reward

/**
 * Why a reward request failed: the server's status code (0 without an answer) and the cause.
 */
class RewardError @JvmOverloads constructor(
    cause: Throwable?,
    val statusCode: Int = 0,
) : Exception(cause?.message ?: "Reward request failed with status $statusCode", cause) {

    val type: Type
        get() = when {
            statusCode == 409 -> Type.ALREADY_PARTICIPATED
            statusCode in 400..499 -> Type.REQUEST_REJECTED
            statusCode >= 500 -> Type.SERVER_ERROR
            else -> Type.NETWORK_ERROR
        }

    enum class Type {
        ALREADY_PARTICIPATED,
        REQUEST_REJECTED,
        SERVER_ERROR,
        NETWORK_ERROR,
    }
}
