/*
 * Exposes the feed's remote configuration as a Single by delegating straight to
 * FeedRemoteConfigRepository, with no caching or transformation added here.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

import io.reactivex.Single

internal class FeedRemoteConfigUseCase(private val repository: FeedRemoteConfigRepository) {

    fun load(): Single<FeedRemoteConfig> = repository.load()

    internal companion object
}
