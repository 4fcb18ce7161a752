package com.zenvitec.buzzad.benefit.di

import javax.inject.Qualifier

/**
 * The unit id of the default feed.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedUnitId
