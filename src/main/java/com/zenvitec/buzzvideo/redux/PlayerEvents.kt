/*
 * Player lifecycle and playback callbacks as store actions: payload-free objects for one-off
 * moments, and data classes for flags, an error with its cause, or position and duration.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.PlayerError

sealed class PlayerEvents : BuzzVideoAction {
    object Resumed : PlayerEvents()
    object Paused : PlayerEvents()
    object PlayerReady : PlayerEvents()
    object RenderedFirstFrame : PlayerEvents()
    object Replayed : PlayerEvents()

    /**
     * As a data class, two Error events are equal only when both playerError and cause are equal.
     */
    data class Error(val playerError: PlayerError, val cause: Throwable) : PlayerEvents()
    data class StartedStateChanged(val isStarted: Boolean) : PlayerEvents()
    data class FinishedStateChanged(val isFinished: Boolean) : PlayerEvents()
    data class Loading(val isLoading: Boolean) : PlayerEvents()
    data class Playing(val isPlaying: Boolean) : PlayerEvents()
    data class ProgressChanged(val currentPosition: Long, val totalDuration: Long) : PlayerEvents()
}
