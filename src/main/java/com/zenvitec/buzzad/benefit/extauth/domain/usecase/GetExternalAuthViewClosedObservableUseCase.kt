/*
 * Use case that, when invoked, registers for external auth closed events on the given RxBus and
 * returns that event stream.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus

import io.reactivex.Observable

class GetExternalAuthViewClosedObservableUseCase(private val rxBus: RxBus) {
    operator fun invoke(): Observable<RxBusEventExternalAuthClosed> {
        return rxBus.register(RxBusEventExternalAuthClosed::class.java)
    }
}
