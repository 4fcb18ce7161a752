package com.zenvitec.buzzad.benefit.pop.util

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

/**
 * Forwards a change to [observer] only while the [owner] event is still pending; [caseId] selects the event type.
 */
class SingleEventObserver constructor(
    @JvmField val owner: MutableLiveData<*>,
    @JvmField val observer: Observer<Any?>,
    @JvmField val caseId: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (caseId) {
            0 -> {
                val event = owner as SingleLiveEvent<*>
                // compareAndSet clears pending atomically, so a value reaches only the single
                // observer whose swap succeeds.
                if (event.pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
            else -> {
                // The feed package's SingleLiveEvent keeps its own pending flag under the same
                // rule.
                val event = owner as com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent<*>
                if (event.pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        }
    }
}
