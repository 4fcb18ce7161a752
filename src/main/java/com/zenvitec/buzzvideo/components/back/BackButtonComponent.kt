/*
 * Inflates a back button into the given container and dispatches a back-click action with the
 * container's context when it is tapped. On each new state it shows the button only while the
 * landing state says the video overlay is landed. It subscribes in registerStore and unsubscribes
 * in releaseStore, so callers pair the two.
 */
package com.zenvitec.buzzvideo.components.back

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class BackButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val backButton: View =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_button_back, container, false)

    init {
        backButton.setOnClickListener {
            store.dispatch(ScreenAction.ClickBackBtn(container.context))
        }

        // Inflated with attachToRoot false, so it appears only once it is added here.
        container.addView(backButton)
    }

    override fun newState(state: T) {
        if (state.buzzVideoState().landingState.isLandedToVideoOverlay) {
            backButton.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the button takes no layout space.
            backButton.visibility = View.GONE
        }
    }

    override val containerId: Int
        get() = backButton.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
