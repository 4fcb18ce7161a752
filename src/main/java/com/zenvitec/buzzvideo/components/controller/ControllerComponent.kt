/*
 * Maps store state onto a ControllerView: whether the controller shows, which of play or pause is
 * visible, the background alpha and both button images. It also holds two views that are not added
 * to any container, whose clicks dispatch a sound toggle or an orientation switch, and it exposes
 * the controller's bottom button barrier. The ControllerView is built and added to the container
 * when this component is constructed, and state arrives through newState after registerStore
 * subscribes it.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.sound.SoundAction
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.SystemAction

internal class ControllerComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val controllerView = ControllerView<T>(container, store)

    // The controller's sound and fullscreen handlers, kept off screen; an overlay forwards its clicks here.
    val soundButton = View(container.context).apply { setOnClickListener { store.dispatch(SoundAction.SoundClick) } }
    val fullscreenButton = View(container.context).apply {
        setOnClickListener {
            // Reads orientation at click time: portrait switches to landscape, and anything else
            // switches back to portrait.
            store.dispatch(if (store.state.buzzVideoState().isPortraitOrientation()) SystemAction.SetLandscapeOrientation else SystemAction.SetPortraitOrientation)
        }
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        if (buzzVideoState.controllerState.controllerShown) {
            controllerView.show()
        } else {
            controllerView.hide()
        }

        // Exactly one of play and pause is visible: while playing, pause shows and play is GONE.
        if (buzzVideoState.videoState.isPlaying) {
            controllerView.showPauseBtn()
            controllerView.hidePlayBtn()
        } else {
            controllerView.showPlayBtn()
            controllerView.hidePauseBtn()
        }

        controllerView.setBackgroundAlpha(buzzVideoState.controllerState.controllerBackgroundAlpha)

        // Images are reapplied on every state, so a changed config takes effect on the next
        // update.
        controllerView.setPlayBtnDrawable(buzzVideoState.uiResourceState.videoUiConfig.playBtnResId)
        controllerView.setPauseBtnDrawable(buzzVideoState.uiResourceState.videoUiConfig.pauseBtnResId)
    }

    override val containerId: Int
        get() = controllerView.containerId

    val bottomBarrierOfButtons: Barrier get() {
        return controllerView.getBottomBarrierOfButtons()
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
