/*
 * Toggles between portrait and landscape on tap, and decides when the fullscreen button may be
 * seen. The click handler reads store.state at click time rather than the last state passed to
 * newState, and dispatches the opposite orientation. newState refreshes the background from the UI
 * config on every call. It then shows the button whenever the user has not landed to the video
 * overlay; inside the overlay it hides the button for both fullscreen display types, and for
 * LandscapeInPortrait only while expanded.
 */
package com.zenvitec.buzzvideo.components.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.SystemAction

class FullscreenButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    override val containerId: Int
        get() = uiView.id

    private val uiView: View = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_fullscreen, container, false)

    init {
        uiView.setOnClickListener {
            val state = store.state
            val buzzVideoState = state.buzzVideoState()
            if (buzzVideoState.isPortraitOrientation()) {
                store.dispatch(SystemAction.SetLandscapeOrientation)
            } else {
                store.dispatch(SystemAction.SetPortraitOrientation)
            }
        }
        container.addView(uiView)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        uiView.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.fullscreenBtnResId)
        if (buzzVideoState.landingState.isLandedToVideoOverlay) {
            // Display types not listed here leave visibility as it was, so the previous value or
            // the inflated default carries over.
            when (buzzVideoState.campaignState.overlayDisplayType) {
                OverlayDisplayType.LandscapeFullscreen, OverlayDisplayType.PortraitFullscreen -> {
                    uiView.visibility = View.GONE
                }
                OverlayDisplayType.LandscapeInPortrait -> {
                    uiView.visibility = if (buzzVideoState.fullscreenState.isExpanded) View.GONE else View.VISIBLE
                }
                else -> {}
            }
        } else {
            uiView.visibility = View.VISIBLE
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
