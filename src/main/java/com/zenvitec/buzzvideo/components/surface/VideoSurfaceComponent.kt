/*
 * Places the player's TextureView in the container, dispatches SurfaceAction.SurfaceClicked on
 * tap, and keeps the screen awake only while the store reports playback. States arrive only after
 * registerStore and stop after releaseStore.
 */
package com.zenvitec.buzzvideo.components.surface

import android.view.TextureView
import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class VideoSurfaceComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val playerView: TextureView,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    init {
        playerView.setOnClickListener { _ ->
            // Remove focus from other views
            playerView.isFocusable = true
            playerView.isFocusableInTouchMode = true
            playerView.requestFocus()
            store.dispatch(SurfaceAction.SurfaceClicked)
        }
        container.addView(playerView)
    }

    override fun newState(state: T) {
        val videoState = state.buzzVideoState().videoState
        // This is recomputed on every state, so a pause clears the flag on the next update.
        playerView.keepScreenOn = videoState.isPlaying
    }

    override val containerId: Int get() = playerView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
