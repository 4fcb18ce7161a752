/*
 * Contract for loading the feed's remote configuration asynchronously as one RxJava result.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

import io.reactivex.Single

interface FeedRemoteConfigRepository {
    fun load(): Single<FeedRemoteConfig>
}
