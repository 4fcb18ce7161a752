/*
 * Inflates a loading indicator into the given container and, once registerStore subscribes it,
 * mirrors the store's loading flag onto its visibility. It uses GONE rather than INVISIBLE, so the
 * hidden view takes no layout space.
 */
package com.zenvitec.buzzvideo.components.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * Shows its view exactly while videoState.isLoading is true.
 */
class LoadingComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    override val containerId: Int
        get() = uiView.id

    /**
     * Inflated unattached so that init adds it to the container exactly once.
     */
    private val uiView: View = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_loading, container, false)

    init {
        container.addView(uiView)
    }

    override fun newState(state: T) {
        if (state.buzzVideoState().videoState.isLoading) {
            uiView.visibility = View.VISIBLE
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
