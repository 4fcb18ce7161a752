/*
 * Builds the video overlay: a ConstraintLayout that hosts the playback control components and lays
 * them out in code. The constructor adds the layout to the container and creates each child
 * against it; each child adds its own view. It records the children, clones the layout's
 * constraints, pins each child to the parent and applies the set. registerStore and releaseStore
 * act on the overlay itself and then on each child in creation order, so children get store
 * updates only after this overlay is registered.
 */
package com.zenvitec.buzzvideo.components.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.back.BackButtonComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.fullscreen.FullscreenButtonComponent
import com.zenvitec.buzzvideo.components.landing.LandingButtonComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.reward.RewardProgressContainerComponent
import com.zenvitec.buzzvideo.components.sound.SoundComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class OverlayComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val TAG = "OverlayComponent"
        const val SOUND_BUTTON_MARGIN_DP = 8
        const val FULLSCREEN_BUTTON_MARGIN_DP = 8
        const val REWARD_PROGRESS_MARGIN_DP = 8
        const val BACK_BUTTON_MARGIN_DP = 8
        const val LANDING_BUTTON_MARGIN_DP = 8
    }

    override val containerId: Int
        get() = overlayLayout.id

    /**
     * The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
     */
    private val overlayLayout: ConstraintLayout = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_component_overlay, container, false) as ConstraintLayout

    /**
     * Kept as fields so the constraint calls below can read each child's containerId; every one is
     * assigned in init before that use.
     */
    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    private lateinit var controllerComponent: ControllerComponent<T>
    private lateinit var soundComponent: SoundComponent<T>
    private lateinit var fullscreenButtonComponent: FullscreenButtonComponent<T>
    private lateinit var rewardProgressContainerComponent: RewardProgressContainerComponent<T>
    private lateinit var backButtonComponent: BackButtonComponent<T>
    private lateinit var landingButtonComponent: LandingButtonComponent<T>

    /**
     * Holds every child, including the loading component, which has no field of its own; this
     * list's order is the order register and release visit them.
     */
    private val children = mutableListOf<UiComponent>()

    init {
        container.addView(overlayLayout)

        // Creation order is also drawing order. Each child appends its view to overlayLayout, and
        // later views draw over earlier ones unless elevation says otherwise, so the thumbnail
        // sits at the bottom and the landing button on top.
        thumbnailComponent = ThumbnailComponent(overlayLayout, store)
        children.add(thumbnailComponent)
        controllerComponent = ControllerComponent(overlayLayout, store)
        children.add(controllerComponent)
        soundComponent = SoundComponent(overlayLayout, store)
        children.add(soundComponent)
        fullscreenButtonComponent = FullscreenButtonComponent(overlayLayout, store)
        children.add(fullscreenButtonComponent)
        children.add(LoadingComponent(overlayLayout, store))
        rewardProgressContainerComponent = RewardProgressContainerComponent(overlayLayout, store)
        children.add(rewardProgressContainerComponent)
        backButtonComponent = BackButtonComponent(overlayLayout, store)
        children.add(backButtonComponent)
        landingButtonComponent = LandingButtonComponent(overlayLayout, store)
        children.add(landingButtonComponent)

        // clone copies the layout params of every view already in overlayLayout, so it must run
        // after all children are added. Sides not connected below, and the loading view, which
        // gets no connections, keep their cloned constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(overlayLayout)
        // Pinned to all four edges with no margin; its width and height stay as cloned.
        constraintSet.connect(thumbnailComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(thumbnailComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(thumbnailComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(thumbnailComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(controllerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(controllerComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(controllerComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(controllerComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // MATCH_CONSTRAINT (0dp) stretches the controller between its four connections, so it
        // covers the whole overlay.
        constraintSet.constrainWidth(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.connect(soundComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, getButtonMarginPx())
        constraintSet.connect(soundComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, getButtonMarginPx())
        constraintSet.connect(fullscreenButtonComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, getButtonMarginPx())
        constraintSet.connect(fullscreenButtonComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, getButtonMarginPx())
        // Pinned like the thumbnail, with its cloned size kept.
        constraintSet.connect(rewardProgressContainerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(rewardProgressContainerComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(rewardProgressContainerComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(rewardProgressContainerComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(backButtonComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, getButtonMarginPx())
        constraintSet.connect(backButtonComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, getButtonMarginPx())
        // The landing and fullscreen buttons share the bottom-end corner with the same margin.
        // Tracing both newState methods, whenever both set visibility for a state, at most one of
        // them is VISIBLE.
        constraintSet.connect(landingButtonComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, getButtonMarginPx())
        constraintSet.connect(landingButtonComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, getButtonMarginPx())
        // applyTo writes the set back into the children's layout params.
        constraintSet.applyTo(overlayLayout)
    }

    override fun newState(state: T) {
    }

    override fun registerStore() {
        store.subscribe(this)
        children.forEach { it.registerStore() }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        children.forEach { it.releaseStore() }
    }

    /**
     * Converts the margin constant from dp to pixels using the display density, adding 0.5 before
     * truncating to round to the nearest pixel. At density 2.625, 8 × 2.625 + 0.5 = 21.5, which
     * becomes 21; at 2.0 it gives 16.5, which becomes 16.
     */
    private fun getButtonMarginPx(): Int {
        val scale = overlayLayout.resources.displayMetrics.density
        return (SOUND_BUTTON_MARGIN_DP * scale + 0.5f).toInt()
    }
}
