/*
 * Posts a profile-view-closed event to the RxBus each time the returned Completable is subscribed,
 * then completes. Nothing is posted until someone subscribes.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Completable

internal class SetProfileViewClosedUsecase(
    val rxBus: RxBus
) {
    operator fun invoke(): Completable {
        return Completable.create {
            rxBus.post(RxBusEventProfileViewClosed())
            it.onComplete()
        }
    }
}
