/*
 * Holds the local config read's outcome, success or failure, as a value rather than an error
 * signal.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

internal sealed class CacheResponse {
    data class Success(val record: FeedRemoteConfigRecord) : CacheResponse()

    data class Error(val t: Throwable) : CacheResponse()
}
