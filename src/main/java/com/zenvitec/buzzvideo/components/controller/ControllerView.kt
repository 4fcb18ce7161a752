/*
 * Builds the controller overlay from a layout, adds it to the container and lets its owner toggle
 * the whole overlay, each play or pause button, their images and the shadow's alpha. Play and
 * pause clicks go to ClickDispatcher and DelegatingClickListener, each given this view and an int.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzad.benefit.extauth.provider.ClickDispatcher
import com.zenvitec.buzzad.benefit.pop.optin.DelegatingClickListener
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store

internal class ControllerView<T: BuzzVideoAppStateContainer>(container: ViewGroup, val store: Store<T>) :
    UiView(container) {
    private val rootView: View =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_controller, container, false)

    /**
     * Property initializers run before the init block, so these lookups search the inflated tree
     * before it is attached to the container.
     */
    private val shadowView = rootView.findViewById<View>(R.id.shadowView)
    private val playButton = rootView.findViewById<ImageButton>(R.id.controllerPlayBtn)
    private val pauseButton = rootView.findViewById<ImageButton>(R.id.controllerPauseBtn)
    private val bottomBarrier = rootView.findViewById<Barrier>(R.id.controllerBtnBottomBarrier)

    /**
     * Declared without an initializer, so it must be assigned in init; it takes the inflated
     * root's id.
     */
    override val containerId: Int

    init {
        container.addView(rootView)
        playButton.setOnClickListener(ClickDispatcher(this, 4))
        pauseButton.setOnClickListener(DelegatingClickListener(this, 2))

        containerId = rootView.id
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    fun setPlayBtnDrawable(resId: Int) {
        playButton.setImageResource(resId)
    }

    fun setPauseBtnDrawable(resId: Int) {
        pauseButton.setImageResource(resId)
    }


    /**
     * Applies to the shadow only, not to the buttons; 0 is fully transparent and 1 is opaque.
     */
    fun setBackgroundAlpha(alpha: Float) {
        shadowView.alpha = alpha
    }

    fun showPlayBtn() {
        playButton.visibility = View.VISIBLE
    }

    fun hidePlayBtn() {
        playButton.visibility = View.GONE
    }

    fun showPauseBtn() {
        pauseButton.visibility = View.VISIBLE
    }

    fun hidePauseBtn() {
        pauseButton.visibility = View.GONE
    }

    fun getBottomBarrierOfButtons(): Barrier {
        return bottomBarrier
    }

}
