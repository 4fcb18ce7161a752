/*
 * Exposes the profile-view-closed events on the RxBus as an Observable.
 * SetProfileViewClosedUsecase posts these events.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

internal class GetProfileViewClosedObservableUsecase(
    private val rxBus: RxBus
) {

    operator fun invoke(): Observable<RxBusEventProfileViewClosed> {
        return rxBus.register(RxBusEventProfileViewClosed::class.java)
    }
}
