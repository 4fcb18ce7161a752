package com.zenvitec.buzzad.benefit.presentation.nativead

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide bus of participation events, so every view showing an ad hears when that ad was
 * participated in anywhere.
 */
object NativeAdEventManager {
    class ParticipationEvent(@JvmField val adId: Int?)

    private val participationSubject: PublishSubject<ParticipationEvent> = PublishSubject.create()

    @JvmStatic
    val participationEvents: Observable<ParticipationEvent>
        get() = participationSubject

    @JvmStatic
    fun notifyParticipated(adId: Int?) {
        participationSubject.onNext(ParticipationEvent(adId))
    }
}
