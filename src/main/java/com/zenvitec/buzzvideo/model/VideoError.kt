/*
 * Lists the failures a video session can report; the two network cases also carry the network step
 * and its cause.
 */
package com.zenvitec.buzzvideo.model

sealed class VideoError {
    object AlreadyParticipated : VideoError()

    object PlayerError : VideoError()
    object OutOfMemory : VideoError()

    /**
     * Network error on connected state
     */
    data class NetworkErrorOnConnected(
        val networkType: NetworkType,
        val throwable: Throwable,
    ) : VideoError()

    /**
     * Network error on disconnected state
     */
    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()

    companion object {
        /**
         * Returns true only for the two network cases whose step is RequestRewardPostback; null
         * and every other case give false.
         */
        fun isRewardPostbackError(videoError: VideoError?): Boolean {
            videoError ?: return false
            val networkType = when (videoError) {
                is NetworkDisconnected -> videoError.networkType
                is NetworkErrorOnConnected -> videoError.networkType
                else -> null
            }
            return networkType == NetworkType.RequestRewardPostback
        }
    }
}
