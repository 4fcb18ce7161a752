package com.zenvitec.lib.unit

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers of the unit library: requests on IO, results on the main thread.
 */
class UnitModule {
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
