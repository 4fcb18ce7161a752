package com.zenvitec.buzzad.benefit.presentation.di

import javax.inject.Qualifier

/**
 * The unit id of the native ad a native component was built for.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeUnitId
