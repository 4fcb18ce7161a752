package com.zenvitec.buzzvideo.player

import android.view.TextureView
import android.view.View
import com.zenvitec.buzzvideo.redux.PlayerEvents
import io.reactivex.subjects.Subject

/**
 * A video player the store drives (PlayerMiddleware) and listens to ([getPlayerEvents]).
 */
interface VideoPlayer {
    /** What the player reports: ready, started, progress, finished, errors ... */
    fun getPlayerEvents(): Subject<PlayerEvents>

    fun getPlayerView(): View?

    fun init()

    fun loadVideoFromTag(tag: String)

    fun loadVideoFromUrl(url: String)

    fun setVideoView(textureView: TextureView)

    fun play()

    fun pause()

    fun stop()

    fun finish()

    fun replay(callbackNeeded: Boolean)

    fun setVolume(volume: Float)

    fun release()

    fun getDurationInMs(): Long

    fun prepareIfNotLoaded()
}
