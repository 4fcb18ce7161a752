/*
 * A `MutableLiveData` that hands each set value to observers at most once. `setValue` raises a
 * shared pending flag, and `observe` wraps each observer so it delivers only if it can clear that
 * flag. `call` emits a null event the same way.
 */
package com.zenvitec.buzzad.benefit.pop.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T?>() {
    companion object {
        private const val initialState = 0
    }

    internal val pending = AtomicBoolean(false)

    /**
     * Because the flag is shared, only the first observer notified receives each value. An
     * observer added after the value was consumed gets nothing until the next `setValue`.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // Passes on each set value only once
        super.observe(owner, Observer<T?> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    public override fun setValue(t: T?) {
        // The flag must be raised before `super.setValue`, because the wrapped observers check it
        // during that call.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        value = null
    }
}
