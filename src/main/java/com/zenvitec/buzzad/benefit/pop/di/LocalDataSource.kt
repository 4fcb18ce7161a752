package com.zenvitec.buzzad.benefit.pop.di

import javax.inject.Qualifier

/**
 * Marks the locally stored implementation where two data sources share one type.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalDataSource
