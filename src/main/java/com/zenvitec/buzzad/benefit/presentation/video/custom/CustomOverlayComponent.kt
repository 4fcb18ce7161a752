/*
 * Builds a video overlay that stacks thumbnail, controller and loading components inside an
 * inflated ConstraintLayout, lays the caller's VideoPlayerOverlayView over them, and keeps both in
 * step with a redux-style store. The overlay's sound and fullscreen buttons only forward clicks to
 * the controller's own buttons, so playback behaviour stays in the controller. registerStore must
 * run before any updates arrive; it subscribes this component and then each child. After that,
 * newState drives the participation check box, the button images and the visibility of the
 * remaining-time view. The nested provider creates this component and a middleware that passes
 * reward-progress timings to the same overlay view.
 */
package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import java.util.ArrayList

class CustomOverlayComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, internal val store: Store<T>, private val playerOverlay: VideoPlayerOverlayView
) : UiComponent,
    StoreSubscriber<T> {

    companion object{
        const val TAG = "CustomOverlayComponent"
    }

    /**
     * Children in creation order; registerStore and releaseStore walk this list so the children
     * subscribe and unsubscribe together with the parent.
     */
    private val components = ArrayList<UiComponent>()
    private val rootContainer =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_component_overlay, container, false) as ConstraintLayout
    /**
     * Assigned in init only after the controller exists, because its top constraint hangs on the
     * controller's bottom button barrier.
     */
    private lateinit var participatedCheck: View

    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    private lateinit var controllerComponent: ControllerComponent<T>

    override val containerId: Int
        get() = rootContainer.id

    init {
        // rootContainer was inflated with attachToRoot false, so it has to be added here before
        // the children attach to it.
        container.addView(rootContainer)

        thumbnailComponent = ThumbnailComponent(rootContainer, store).apply { components.add(this) }
        controllerComponent = ControllerComponent(rootContainer, store).apply { components.add(this) }
        LoadingComponent(rootContainer, store).apply { components.add(this) }

        // Pins the thumbnail and the controller to all four parent edges. Only the controller gets
        // MATCH_CONSTRAINT, so it fills the overlay while the thumbnail keeps the size from its
        // own layout params.
        ConstraintSet().apply {
            clone(rootContainer)
            connect(thumbnailComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(thumbnailComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(thumbnailComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(thumbnailComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(controllerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(controllerComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(controllerComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(controllerComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constrainWidth(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            applyTo(rootContainer)
        }

        playerOverlay.apply {
            if (this.id == View.NO_ID) {
                this.id = ViewCompat.generateViewId()
            }
            // Both buttons are optional; when one is null it simply gets no listener.
            soundButton?.setOnClickListener {
                controllerComponent.soundButton.performClick()
            }
            fullscreenButton?.setOnClickListener {
                controllerComponent.fullscreenButton.performClick()
            }
        }

        // Added after rootContainer, so it is drawn above it; -1 is MATCH_PARENT for both width
        // and height.
        container.addView(
            playerOverlay, ViewGroup.LayoutParams(-1, -1)
        )

        // INVISIBLE rather than GONE, so the check box keeps its place in the layout while hidden.
        participatedCheck = LayoutInflater.from(rootContainer.context).inflate(R.layout.bz_video_check_box, rootContainer, false).apply {
            visibility = View.INVISIBLE
            rootContainer.addView(this)
        }

        // A second set is needed because the clone must be taken after participatedCheck is added.
        // A vertical bias of 0 keeps the box just under the controller's buttons instead of
        // centred in the space below them.
        ConstraintSet().apply {
            clone(rootContainer)
            connect(participatedCheck.id, ConstraintSet.TOP, controllerComponent.bottomBarrierOfButtons.id, ConstraintSet.BOTTOM)
            connect(participatedCheck.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(participatedCheck.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(participatedCheck.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            setVerticalBias(participatedCheck.id, 0f)
            applyTo(rootContainer)
        }
    }

    override fun registerStore() {
        store.subscribe(this)
        components.forEach {
            it.registerStore()
        }
    }

    override fun releaseStore() {
        store.unsubscribe(this)

        components.forEach {
            it.releaseStore()
        }
    }

    /**
     * Every state change reapplies all overlay values, so nothing here depends on the previous
     * state.
     */
    override fun newState(state: T) {
        state.buzzVideoState().run {
            if (controllerState.controllerShown && campaignState.isParticipated) {
                participatedCheck.visibility = View.VISIBLE
            } else {
                participatedCheck.visibility = View.INVISIBLE
            }
        }

        with(playerOverlay) {
            soundButton?.apply {
                setImageResource(state.buzzVideoState().uiResourceState.videoUiConfig.soundVolumeSelectorResId)
                background = null
                // Selected whenever the volume is non-zero, e.g. 0.5f selects and 0f does not,
                // letting the selector drawable choose the icon.
                isSelected = state.buzzVideoState().videoState.volume != 0f
            }

            // Image views get the resource as their image with the background cleared; any other
            // view type gets it as its background.
            fullscreenButton?.apply {
                val fullscreenBtnResId = state.buzzVideoState().uiResourceState.videoUiConfig.fullscreenBtnResId
                if (this is ImageView) {
                    setImageResource(fullscreenBtnResId)
                    background = null
                } else {
                    setBackgroundResource(fullscreenBtnResId)
                }
            }

            remainingTimeView?.apply {
                val totalRequiredWatchTime = state.buzzVideoState().campaignState.getMinimumTime(state.buzzVideoState().videoState.totalDuration)
                val isParticipated = state.buzzVideoState().campaignState.isParticipated
                // Times are in milliseconds and remainingTime is their difference divided by 1000,
                // e.g. required 30000 with position 12000 gives 18.
                val remainingTime = (totalRequiredWatchTime - state.buzzVideoState().videoState.currentPosition) / 1000
                // Hidden once participated, when no time is left, or when the required watch time
                // is 3000 ms or less, so very short requirements never show a countdown.
                visibility = if (isParticipated || remainingTime <= 0 || totalRequiredWatchTime <= 3000L) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The same overlayView instance is handed to both the component and the middleware, so the two
     * drive one view.
     */
    class BenefitCustomOverlayProvider<T: BuzzVideoAppStateContainer> (private val overlayView: VideoPlayerOverlayView): CustomOverlayProvider<T> {

        override fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent {
            return CustomOverlayComponent(container, store, overlayView)
        }

        override fun provideMiddleware(): Middleware<T> {
            return CustomComponentMiddleware(overlayView)
        }
    }

    class CustomComponentMiddleware<T: BuzzVideoAppStateContainer> (private val overlayView: VideoPlayerOverlayView): Middleware<T> {
        /**
         * Only RewardProgressLeftTimeChanged gets extra handling, where the current timings are
         * pushed to the overlay. Every action, matched or not, is then passed to next so the chain
         * continues.
         */
        override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
            when (action) {
                is RewardEvents.RewardProgressLeftTimeChanged -> {
                    val totalDuration = store.state.buzzVideoState().videoState.totalDuration
                    val currentPosition = store.state.buzzVideoState().videoState.currentPosition
                    val requiredWatchTime = store.state.buzzVideoState().campaignState.getMinimumTime(totalDuration)
                    overlayView.onVideoPlayTimeUpdated(
                        totalVideoDuration = totalDuration,
                        currentPosition = currentPosition,
                        minimumTime = requiredWatchTime
                    )
                }
            }
            next.dispatch(action)
        }
    }
}
