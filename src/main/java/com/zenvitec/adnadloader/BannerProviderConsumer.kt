package com.zenvitec.adnadloader

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/** Hands a loaded banner provider for [creative] on to the emitter (kind 1, from benefit's DispatchConsumer). */
class BannerProviderConsumer(private val emitter: SingleEmitter<Any>, val creative: Any, private val kind: Int) :
    Consumer<SdkBannerProvider> {
    override fun accept(provider: SdkBannerProvider) {
        if (!emitter.isDisposed) emitter.onSuccess(provider)
    }
}
