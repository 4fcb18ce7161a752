package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T?>() {
    /**
     * Set on every setValue and cleared by the first delivery, so each value reaches an observer
     * at most once.
     */
    internal val pending = AtomicBoolean(false)
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner
     */
    @MainThread
    fun call() {
        value = null
    }

    companion object {
        private const val VERSION = 0
    }

    /**
     * With several observers, only the first one to run receives each value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // Delivers a value only once after it was set
        super.observe(owner, Observer<T?> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }
}
