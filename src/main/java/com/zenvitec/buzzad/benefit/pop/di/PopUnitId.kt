package com.zenvitec.buzzad.benefit.pop.di

import javax.inject.Qualifier

/**
 * Marks the pop's unit id among the String bindings of the pop graph (the app id is the other).
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class PopUnitId
