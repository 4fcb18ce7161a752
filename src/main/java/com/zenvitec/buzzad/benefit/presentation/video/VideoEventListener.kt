package com.zenvitec.buzzad.benefit.presentation.video

/**
 * Playback events of the video a MediaView shows.
 */
interface VideoEventListener {
    fun onVideoStarted()

    fun onReplay()

    fun onVideoEnded()

    fun onLanding()

    fun onPause()

    fun onResume()

    fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?)
}
