/*
 * BuzzVideoView is a ConstraintLayout that shows a video ad and drives it through a Redux-style
 * store. Construction builds a Dagger graph from the constructor arguments, injects the player,
 * store and auto-play checker, creates three UI components that share the store, and stretches
 * each one over the whole view. Attaching to a window subscribes to the store, registers the
 * components and loads and starts the video pipeline; detaching stops the calling-state checker,
 * releases the video and unregisters. The public methods either read store.state or dispatch
 * actions, and several of them do nothing while landingState.isLandedToVideoOverlay is true. The
 * view also passes itself into the graph as the ad view provider and as the source of the event
 * listeners.
 */
package com.zenvitec.buzzvideo

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.auth.DefaultVideoAuthManager
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.di.DaggerBuzzVideoComponent
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.LandingData
import com.zenvitec.buzzvideo.landing.LandingManager
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.VideoUiConfig
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * BuzzVideoView is the main view for the Video SDK.
 */
class BuzzVideoView internal constructor(
    context: Context,
    initialBuzzVideoAppState: BuzzVideoAppState,
    private val rewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val clickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val eventUrlsUsecase: RequestEventUrlsUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
    private val clickChecker: VideoClickChecker,
    private val authManager: VideoAuthManager = DefaultVideoAuthManager()
) : ConstraintLayout(context), StoreSubscriber<BuzzVideoAppState>, VideoLandingCaller<BuzzVideoAppState>, ExoVideoPlayer.AdViewProvider, VideoEventListenerWrapper.Provider, VideoRewardEventListenerWrapper.Provider {
    /**
     * Holds the surface, finished panel and overlay components in that order, so attach and detach
     * can register or release the store on all of them at once.
     */
    private val uiComponents = mutableListOf<UiComponent>()

    /**
     * VideoEventListener called when videoEvent occurs.
     */
    var videoEventListener: VideoEventListener? = null

    /**
     * VideoRewardEventListener called when videoRewardEvent occurs.
     */
    var videoRewardEventListener: VideoRewardEventListener? = null

    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>
    /**
     * Typed as UiComponent rather than OverlayComponent because a customOverlayProvider may supply
     * its own component in its place.
     */
    private lateinit var overlayComponent: UiComponent

    /**
     * Filled by buzzVideoComponent.inject(this) in init; reading these before that line throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var player: VideoPlayer
    @Inject lateinit var store: Store<BuzzVideoAppState>
    @Inject lateinit var autoPlayChecker: AutoPlayChecker

    /**
     * The render target for the video; it is handed to the store with SetVideoView on attach and
     * again when landing finishes.
     */
    private val textureView: TextureView

    /**
     * Initializers and init blocks run in declaration order, so this graph exists before init
     * calls inject. Passing this while still constructing is fine because the wrappers only keep
     * the reference and call it later. The same graph instance is also handed to LandingManager in
     * onLandingStart.
     */
    private val buzzVideoComponent = DaggerBuzzVideoComponent
        .factory()
        .create(
            applicationContext = context.applicationContext,
            initialBuzzVideoAppState = initialBuzzVideoAppState,
            rewardPostbackUsecase = rewardPostbackUsecase,
            clickAndFetchVideoItemUsecase = clickAndFetchVideoItemUsecase,
            eventUrlsUsecase = eventUrlsUsecase,
            landingBrowserUsecase = landingBrowserUsecase,
            customOverlayProvider = customOverlayProvider,
            videoClickChecker = clickChecker,
            videoAuthManager = authManager,
            adViewProvider = this,
            adEventListenerProvider = this,
            videoEventListenerWrapper = VideoEventListenerWrapper(this),
            videoRewardEventListenerWrapper = VideoRewardEventListenerWrapper(this)
        )

    init {
        textureView = TextureView(context).apply {
            this.id = ViewCompat.generateViewId()
        }
        // Must come before the components are created, since each of them takes the injected
        // store.
        buzzVideoComponent.inject(this)

        videoSurfaceComponent = VideoSurfaceComponent(this, textureView, store).also {
            uiComponents.add(it)
        }
        finishedPanelComponent = FinishedPanelComponent(this, store).also {
            uiComponents.add(it)
        }
        // If the custom provider returns null, the default OverlayComponent is used instead.
        overlayComponent = (customOverlayProvider?.provideComponent(this, store) ?: OverlayComponent(this, store)).also {
            uiComponents.add(it)
        }

        // Clones the current child constraints, then pins each component's container to all four
        // parent edges, so all three layers cover the full view.
        ConstraintSet().apply {
            clone(this@BuzzVideoView)

            // VideoSurfaceComponent
            connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(videoSurfaceComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // OverlayComponent
            connect(overlayComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(overlayComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(overlayComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(overlayComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // FinishedPanelComponent
            connect(finishedPanelComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(finishedPanelComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(finishedPanelComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            // Writes the edited constraints back to this layout; without it the connect calls
            // would have no effect.
            applyTo(this@BuzzVideoView)
        }
    }

    /**
     * Auto play the video when not landed and auto play is available; returns whether it was started.
     */
    fun autoPlayVideoIfNotLanded(): Boolean {
        // While landed, return false at once and dispatch nothing.
        return if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            false
        } else {
            val autoPlayType = store.state.buzzVideoState.configState.autoPlayType
            val isAutoPlay = store.state.buzzVideoState.configState.autoPlayEnabled
            val isParticipated = store.state.buzzVideoState.campaignState.isParticipated
            val isFinished = store.state.buzzVideoState.videoState.isFinished
            val isVisible = store.state.buzzVideoState.visible

            // The checker receives the config, campaign, finish and visibility flags from state.
            // AutoPlay is dispatched only when it returns true.
            val isAutoPlayAvailable = autoPlayChecker.isAutoPlayAvailable(context, isAutoPlay, autoPlayType, isParticipated, isFinished, isVisible)
            if (isAutoPlayAvailable) {
                store.dispatch(VideoAction.AutoPlay)
            }
            // Returns the same flag, so the caller knows whether AutoPlay was dispatched.
            isAutoPlayAvailable
        }
    }

    /**
     * Return true when video is paused
     */
    fun isVideoPaused(): Boolean {
        // Paused means started but neither playing nor finished. Before the first start, isStarted
        // is false, so this returns false even though nothing is playing.
        return (store.state.buzzVideoState.videoState.isPlaying.not()) &&
                (store.state.buzzVideoState.videoState.isStarted) &&
                (store.state.buzzVideoState.videoState.isFinished.not())
    }

    /**
     * Return true when video is playing
     */
    fun isVideoPlaying(): Boolean {
        // All three must hold, so a finished video whose isPlaying flag is still set does not
        // count as playing.
        return store.state.buzzVideoState.videoState.isPlaying &&
                (store.state.buzzVideoState.videoState.isStarted) &&
                (store.state.buzzVideoState.videoState.isFinished.not())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BuzzLog.d(TAG, "onAttachedToWindow() called.")
        // Subscribing and registering come before the dispatches below, so the components are
        // registered before Init and the load actions change state.
        store.subscribe(this)
        uiComponents.forEach { it.registerStore() }
        store.dispatch(VideoAction.Init)
        // Loads from the vastTag already in state, re-applies the stored volume, and then binds
        // textureView as the output.
        store.dispatch(VideoAction.LoadFromTag(store.state.buzzVideoState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(store.state.buzzVideoState.videoState.volume))
        store.dispatch(VideoAction.SetVideoView(textureView))

        // Started here and stopped first in onDetachedFromWindow, so the checker runs only while
        // the view is attached.
        store.dispatch(CallingStateAction.StartCallingStateChecker)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuzzLog.d(TAG, "onDetachedFromWindow() called.")

        // The order mirrors attach: stop the checker, release the video, and only then unsubscribe
        // and release the components.
        store.dispatch(CallingStateAction.StopCallingStateChecker)

        store.dispatch(VideoAction.Release)
        store.unsubscribe(this)
        uiComponents.forEach { it.releaseStore() }
    }

    override fun onLandingFinish() {
        // Points output back to this view's textureView, marks it visible and dispatches AutoPlay
        // directly, without asking autoPlayChecker.
        store.dispatch(VideoAction.SetVideoView(textureView))
        store.dispatch(UpdateVisibilityAction(true))
        store.dispatch(VideoAction.AutoPlay)
    }

    override fun onLandingRequested() {
        // NOT USED
    }

    override fun onLandingStart() {
        // Opens the landing activity, keyed by this view's hashCode, and gives it this view's
        // Dagger graph through LandingData.
        LandingManager.startLandingActivity(context, this.hashCode(), LandingData(buzzVideoComponent))
    }

    /**
     * Pause video when video is not landed.
     */
    fun pauseVideoIfNotLanded() {
        // While landed, pause requests are ignored.
        if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay.not()) {
            store.dispatch(VideoAction.Pause)
        }
    }

    /**
     * Stop the video and reload it with the given state.
     */
    fun resetByState(updatedState: BuzzVideoState) {
        // Stop comes before the state is replaced. The tag and volume are read from updatedState
        // rather than from the store.
        store.dispatch(VideoAction.Stop)
        store.dispatch(StateAction.UpdateBuzzVideoState(updatedState))
        store.dispatch(VideoAction.LoadFromTag(updatedState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(updatedState.videoState.volume))
    }

    /**
     * Update the campaign.
     * Set video volume, video finished state
     */
    fun updateCampaign(
        id: Long,
        isParticipated: Boolean,
        clickBeacons: Collection<String?>,
        extra: Map<String, String?>,
        payload: String,
        videoVolume: Float,
        isVideoFinished: Boolean
    ) {
        // Each campaign field is set with its own action, in this order, before the volume is
        // applied.
        store.dispatch(CampaignAction.SetId(id))
        store.dispatch(CampaignAction.SetIsParticipated(isParticipated))
        store.dispatch(CampaignAction.SetClickBeacons(clickBeacons))
        store.dispatch(CampaignAction.SetExtra(extra))
        store.dispatch(CampaignAction.SetPayload(payload))

        store.dispatch(VideoAction.SetVolume(videoVolume))
        // Only a true flag has an effect, so passing false never clears an existing finished
        // state.
        if (isVideoFinished) {
            store.dispatch(VideoAction.Finish)
        }
    }

    /**
     * Update VideoView visibility when video is not landed.
     */
    fun updateVisibilityIfNotLanded(isVisible: Boolean) {
        // While landed, visibility changes from the host are ignored; onLandingFinish sets
        // visibility itself.
        if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay.not()) {
            store.dispatch(UpdateVisibilityAction(isVisible))
        }
    }

    override fun getAdOverlayViews(): Array<View> {
        // Reports no overlay views.
        return emptyArray()
    }

    override fun getAdViewGroup(): ViewGroup {
        // Requires the view to have a parent that is a ViewGroup; with a null parent or any other
        // type, the cast throws.
        return parent as ViewGroup
    }

    /**
     * Left empty because every method here reads store.state on demand instead.
     */
    override fun newState(state: BuzzVideoAppState) {
        // NOT USED
    }

    /**
     * Return true when video is finished.
     */
    fun isVideoFinished(): Boolean {
        return store.state.buzzVideoState.videoState.isFinished
    }

    /**
     * Landing to fullscreen video.
     */
    fun landingToFullscreenVideo() {
        // Dispatches the same action that a press of the fullscreen button would.
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    /**
     * Update VideoView's autoPlay enabled.
     */
    fun updateAutoPlayEnabled(isAutoPlayEnabled: Boolean) {
        store.dispatch(ConfigAction.SetAutoPlayEnabled(isAutoPlayEnabled))
    }

    /**
     * Update VideoUiConfig for Video SDK UI components
     */
    fun updateVideoUiConfig(videoUiConfig: VideoUiConfig) {
        store.dispatch(UiResourceAction.SetVideoUiConfig(videoUiConfig))
    }

    /**
     * Returns the field as it is at call time, so a listener set or replaced after construction
     * still gets events through the wrapper.
     */
    override fun providesVideoEventListener(): VideoEventListener? {
        return videoEventListener
    }

    override fun providesVideoRewardEventListener(): VideoRewardEventListener? {
        return videoRewardEventListener
    }

    companion object {
        const val TAG = "BuzzVideoView"
    }
}
