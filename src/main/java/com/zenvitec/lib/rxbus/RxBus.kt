package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Process-wide event bus of the SDK: [publish] (or [post]) hands an event to everyone who has
 * [register]ed (or [listen]ed) for its type.
 */
object RxBus {
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /** The events of [eventType] published from now on. */
    fun <T> register(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

    fun <T> listen(eventType: Class<T>): Observable<T> = register(eventType)

    fun publish(event: Any) = subject.onNext(event)

    fun post(event: Any) = publish(event)
}
