/*
 * Broadcasts consent answers through a PublishSubject. Each registered listener gets its own
 * subscription wrapped in SafeDispatchConsumer. The map is keyed by listener so that subscription
 * can be disposed later.
 */
package com.zenvitec.buzzad.benefit.privacy

import com.zenvitec.buzzad.benefit.pop.util.SafeDispatchConsumer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Hands privacy-policy updates to every registered listener.
 */
class PrivacyPolicyEventManager {
    class PrivacyPolicyUpdatedEvent(val accepted: Boolean)

    /**
     * A PublishSubject keeps no last value, so a listener registered after an answer was sent
     * never sees that answer.
     */
    private val subject: PublishSubject<PrivacyPolicyUpdatedEvent> = PublishSubject.create()
    private val subscriptions: MutableMap<PrivacyPolicyEventListener, Disposable> = HashMap()

    fun sendPrivacyPolicyUpdatedEvent(accepted: Boolean) {
        subject.onNext(PrivacyPolicyUpdatedEvent(accepted))
    }

    @Synchronized
    fun registerPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        // Registering the same listener twice keeps its first subscription, so it is still told
        // only once per event.
        if (subscriptions.containsKey(listener)) {
            return
        }
        subscriptions[listener] = subject.subscribe(SafeDispatchConsumer(listener, 3))
    }

    @Synchronized
    fun unregisterPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        // An unknown listener is ignored, because remove returns null and dispose is skipped.
        subscriptions.remove(listener)?.dispose()
    }
}
