package com.zenvitec.buzzad.benefit.di

import javax.inject.Scope

/**
 * One instance per BuzzAdBenefit component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzAdBenefitScope
