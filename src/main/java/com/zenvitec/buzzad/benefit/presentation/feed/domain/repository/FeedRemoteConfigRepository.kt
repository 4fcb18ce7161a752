package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

import io.reactivex.p

/**
 * Supplies the config whose tabs, filters and data pick request parameters.
 */
interface FeedRemoteConfigRepository {
    fun load(): p<FeedRemoteConfig>
}
