/*
 * Logs each reward event at info level and forwards it to the VideoRewardEventListener the
 * Provider returns at call time. If none is set, the event is dropped after logging.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.lib.BuzzLog

internal class VideoRewardEventListenerWrapper(val provider: Provider) :
    VideoRewardEventListener {
    /**
     * The throwable's string form goes into the log before it is forwarded.
     */
    override fun onFailure(throwable: Throwable) {
        BuzzLog.i(TAG, "VideoRewardEventListener.onFailure() called. $throwable")
        provider.providesVideoRewardEventListener()?.onFailure(throwable)
    }

    override fun onRequested() {
        BuzzLog.i(TAG, "VideoRewardEventListener.onRequested() called")
        provider.providesVideoRewardEventListener()?.onRequested()
    }

    override fun onSuccess() {
        BuzzLog.i(TAG, "VideoRewardEventListener.onSuccess() called")
        provider.providesVideoRewardEventListener()?.onSuccess()
    }

    interface Provider {
        fun providesVideoRewardEventListener(): VideoRewardEventListener?
    }

    companion object {
        const val TAG = "VideoRewardEventListenerWrapper"
    }
}
