package com.zenvitec.lottery.di

import javax.inject.Qualifier

/**
 * Qualifies the Retrofit instance (base URL and client) that the lottery service API is built from.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class LotteryHttpClient
