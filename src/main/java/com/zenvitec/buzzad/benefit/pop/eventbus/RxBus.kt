package com.zenvitec.buzzad.benefit.pop.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.b

/**
 * One process-wide bus: every publisher and listener shares the single subject below.
 */
object RxBus {
    private val subject = b<RxEvent>()

    fun <T : RxEvent> listen(eventType: Class<T>): Observable<T> = subject.f(eventType)

    fun publish(event: RxEvent) = subject.onNext(event)
}
