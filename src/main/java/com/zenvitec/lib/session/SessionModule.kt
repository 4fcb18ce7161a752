/*
 * Plain factory methods for the session library's shared pieces: the io scheduler, the Android
 * main-thread scheduler, and ParamsBuilder, SessionMapper and SessionRequestMapper. Each of these
 * three is built new on every call.
 */
package com.zenvitec.lib.session

import com.zenvitec.lib.session.data.ParamsBuilder
import com.zenvitec.lib.session.data.mapper.SessionMapper
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The pieces of the session library: schedulers, mappers and the request's fixed params.
 */
class SessionModule {
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    fun provideParamsBuilder(): ParamsBuilder = ParamsBuilder()

    fun provideSessionMapper(): SessionMapper = SessionMapper()

    fun provideSessionRequestMapper(): SessionRequestMapper = SessionRequestMapper()
}
