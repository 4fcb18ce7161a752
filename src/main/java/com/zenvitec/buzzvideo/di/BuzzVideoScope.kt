package com.zenvitec.buzzvideo.di

import javax.inject.Scope

/**
 * One instance per video component (one player and one store per BuzzVideoView).
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzVideoScope
