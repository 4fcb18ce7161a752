/*
 * Inflates the call-to-action layout into the container and attaches click handlers to its button
 * and its ad choice icon. It subscribes to the store but ignores every state, so the layout stays
 * as inflated.
 */
package com.zenvitec.buzzvideo.components.cta

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.adnadloader.outbrain.ClickDispatcher
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.DispatchingClickListener
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class CallToActionOnProgressComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
     */
    private val layout =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_call_to_action_on_progress, container, false) as ConstraintLayout

    init {
        val callToAction = layout.findViewById<Button>(R.id.callToAction)
        val ad = layout.findViewById<ImageView>(R.id.adchoice)
        container.addView(layout)

        // Handlers are set after addView; unlike the ad choice icon's handler, this one also
        // receives the container.
        callToAction.setOnClickListener(ClickDispatcher(this, container, 2))

        ad.setOnClickListener(DispatchingClickListener(this, 1))
    }

    override val containerId: Int
        get() = layout.id

    override fun newState(state: T) {

    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
