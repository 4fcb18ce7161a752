package com.zenvitec.buzzad.benefit.pop.potto.di

import javax.inject.Qualifier

/**
 * Marks the NativeAdLoader that loads ads for the Potto unit.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class PottoAdLoader
