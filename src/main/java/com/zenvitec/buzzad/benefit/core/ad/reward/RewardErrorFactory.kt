/*
 * Wraps failures in RewardError. An HttpException passes on its status code, and any other
 * throwable gets 0, which RewardError types as a network error.
 */
package com.zenvitec.buzzad.benefit.core.ad.reward

import retrofit2.HttpException

class RewardErrorFactory {
    fun createWithThrowable(throwable: Throwable): RewardError =
        if (throwable is HttpException) RewardError(throwable, throwable.code()) else RewardError(throwable)

    fun createWithStatusCode(statusCode: Int): RewardError = RewardError(null, statusCode)
}
