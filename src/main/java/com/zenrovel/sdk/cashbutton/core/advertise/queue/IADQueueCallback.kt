/*
 * Reports an ad queue's outcome to its owner: closing, failure, a loaded loader or opening.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase

internal interface IADQueueCallback {
    fun onComplete(isComplete: Boolean)

    fun onFailed(errorCode: Int = 0)

    fun onLoaded(loader: ADLoaderBase)

    fun onOpened()
}
