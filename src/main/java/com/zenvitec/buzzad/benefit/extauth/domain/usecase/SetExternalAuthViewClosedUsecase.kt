package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus

/**
 * Tells whoever waits on the external-auth screen that it closed.
 */
class SetExternalAuthViewClosedUsecase(val rxBus: RxBus) {
    operator fun invoke() {
        rxBus.post(RxBusEventExternalAuthClosed())
    }
}
