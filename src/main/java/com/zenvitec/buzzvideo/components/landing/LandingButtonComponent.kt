/*
 * Provides the landing text button, which dispatches ClickForLanding when tapped and is shown only
 * inside the video overlay. newState hides it when the user has not landed or the video has
 * finished. Otherwise both fullscreen display types show it, and LandscapeInPortrait shows it only
 * while expanded, the reverse of the fullscreen button's rule for that type.
 */
package com.zenvitec.buzzvideo.components.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.SystemAction

class LandingButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    override val containerId: Int
        get() = uiView.id

    /**
     * The cast throws ClassCastException if the layout's root is not a TextView.
     */
    private val uiView: TextView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_landing, container, false) as TextView

    init {
        uiView.setOnClickListener {
            store.dispatch(SystemAction.ClickForLanding)
        }
        container.addView(uiView)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        if (buzzVideoState.landingState.isLandedToVideoOverlay) {
            // The finished check comes first, so a finished video hides the button whatever the
            // display type.
            if (buzzVideoState.videoState.isFinished) {
                uiView.visibility = View.GONE
            } else {
                // Display types other than these three leave visibility untouched.
                when (buzzVideoState.campaignState.overlayDisplayType) {
                    OverlayDisplayType.LandscapeFullscreen, OverlayDisplayType.PortraitFullscreen -> {
                        uiView.visibility = View.VISIBLE
                    }
                    OverlayDisplayType.LandscapeInPortrait -> {
                        uiView.visibility = if (buzzVideoState.fullscreenState.isExpanded) View.VISIBLE else View.GONE
                    }
                    else -> {}
                }
            }
        } else {
            uiView.visibility = View.GONE
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
