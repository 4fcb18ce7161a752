/*
 * Holds two one-way flags that carry the sheet's confirm and cancel choices from the fragment to
 * the activity's observers. Each flag is only ever set to true and is never reset. LiveData also
 * replays the latest value to an observer attached later.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class OptInAndShowPopViewModel : ViewModel() {
    private val shouldContinueData = MutableLiveData<Boolean>()
    private val shouldFinishData = MutableLiveData<Boolean>()

    /**
     * setValue must be called on the main thread, which is where the click handlers run.
     */
    fun executeCancellation() {
        shouldFinishData.value = true
    }

    fun executeConfirmation() {
        shouldContinueData.value = true
    }

    val shouldContinue: LiveData<Boolean>
        get() = shouldContinueData

    val shouldFinish: LiveData<Boolean>
        get() = shouldFinishData
}
