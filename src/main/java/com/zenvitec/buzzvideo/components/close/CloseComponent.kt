/*
 * Inflates a close button into the container and hands its clicks to ActionClickListener with this
 * component and 4. It subscribes to the store like the other components, but newState does
 * nothing, so state changes never alter the button.
 */
package com.zenvitec.buzzvideo.components.close

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.pedometer.ActionClickListener
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class CloseComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val closeButton: View =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_button_close, container, false)

    init {
        closeButton.setOnClickListener(ActionClickListener(this, 4))

        container.addView(closeButton)
    }

    override val containerId: Int
        get() = closeButton.id

    /**
     * Empty: the button keeps its inflated visibility whatever the state.
     */
    override fun newState(state: T) {

    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
