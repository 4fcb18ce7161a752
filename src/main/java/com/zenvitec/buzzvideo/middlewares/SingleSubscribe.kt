package com.zenvitec.buzzvideo.middlewares

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes the middlewares' requests: [successed] gets the result, [failure] the error.
 */
internal fun <T> Single<T>.subscribe(successed: (T) -> Unit, failure: (Throwable) -> Unit): Disposable =
    subscribe({ successed(it) }, { failure(it) })
