package com.zenvitec.adnadloader

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/** Hands a banner provider's load error on to the emitter (kind 1, from benefit's DispatchConsumer). */
class BannerProviderErrorConsumer(private val emitter: SingleEmitter<Any>, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        if (!emitter.isDisposed) emitter.onError(error)
    }
}
