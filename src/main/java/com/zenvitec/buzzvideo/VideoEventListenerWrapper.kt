/*
 * Logs each video event at info level and then forwards it to whatever VideoEventListener the
 * Provider returns at that moment. If that is null, the event is dropped after logging. Because
 * the lookup happens on every event instead of once, a listener assigned or replaced after the
 * wrapper is built still gets later events. BuzzVideoView implements Provider and passes a wrapper
 * into its dependency graph.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.lib.BuzzLog

internal class VideoEventListenerWrapper(val provider: Provider) : VideoEventListener {
    override fun onError(videoError: VideoError) {
        BuzzLog.i(TAG, "VideoEventListener.onError() called with: videoErrorStatus = $videoError")
        provider.providesVideoEventListener()?.onError(videoError)
    }

    override fun onFinished() {
        BuzzLog.i(TAG, "VideoEventListener.onFinished() called")
        provider.providesVideoEventListener()?.onFinished()
    }

    override fun onLanding() {
        BuzzLog.i(TAG, "VideoEventListener.onLanding() called")
        provider.providesVideoEventListener()?.onLanding()
    }

    override fun onPause() {
        BuzzLog.i(TAG, "VideoEventListener.onPause() called")
        provider.providesVideoEventListener()?.onPause()
    }

    override fun onReplay() {
        BuzzLog.i(TAG, "VideoEventListener.onReplay() called")
        provider.providesVideoEventListener()?.onReplay()
    }

    override fun onResume() {
        BuzzLog.i(TAG, "VideoEventListener.onResume() called")
        provider.providesVideoEventListener()?.onResume()
    }

    override fun onStarted() {
        BuzzLog.i(TAG, "VideoEventListener.onStarted() called")
        provider.providesVideoEventListener()?.onStarted()
    }

    override fun onVolumeChanged(volume: Float) {
        BuzzLog.i(TAG, "VideoEventListener.onVolumeChanged() called. volume: $volume")
        provider.providesVideoEventListener()?.onVolumeChanged(volume = volume)
    }

    /**
     * Implementations may return null at any time; every forwarding method handles that with a
     * safe call.
     */
    interface Provider {
        fun providesVideoEventListener(): VideoEventListener?
    }

    companion object {
        const val TAG = "VideoEventListenerWrapper"
    }
}
