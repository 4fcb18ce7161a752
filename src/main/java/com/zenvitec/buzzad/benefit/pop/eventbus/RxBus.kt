/*
 * Process-wide event bus where each listener gets events of its requested type or its subtypes.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    /**
     * There is no replay, so events published before a listener subscribes are never seen.
     */
    private val subject = PublishSubject.create<RxEvent>()

    fun <T : RxEvent> listen(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

    fun publish(event: RxEvent) = subject.onNext(event)
}
