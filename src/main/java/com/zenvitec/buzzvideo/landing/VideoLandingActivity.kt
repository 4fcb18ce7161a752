/*
 * Runs a full-screen video landing screen whose parts are UI components driven by one shared
 * Redux-style store. onCreate reads an integer key from the intent, injects the player, store and
 * caller from the landing data stored under that key, then builds the TextureView and components
 * and tells the store the overlay and video view exist. Between onStart and onStop the activity
 * and its listed components are subscribed to the store. Each new state picks the screen
 * orientation and a ConstraintSet layout. onDestroy releases the landing data and notifies the
 * caller.
 */
package com.zenvitec.buzzvideo.landing

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.components.webview.WebViewComponent
import com.zenvitec.buzzvideo.di.BuzzVideoComponent
import com.zenvitec.buzzvideo.di.Injections
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class VideoLandingActivity : AppCompatActivity(), StoreSubscriber<BuzzVideoAppState> {
    /**
     * Components that are registered with the store in onStart and released in onStop; the web
     * view component is never added, so it is driven only through show, hide, pause and resume
     * calls.
     */
    private val uiComponents: MutableList<UiComponent> = mutableListOf()

    private lateinit var buzzVideoComponent: BuzzVideoComponent
    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: OverlayComponent<BuzzVideoAppState>
    private lateinit var webViewComponent: WebViewComponent<BuzzVideoAppState>
    private lateinit var videoRootView: ConstraintLayout
    private lateinit var textureView: TextureView

    /**
     * Set when injection throws; onDestroy checks it so it never reaches the lateinit store or
     * caller, which were never assigned.
     */
    private var injectionFailed = false
    /**
     * Stays -1 when the intent carries no key; the same key is used both to look up the landing
     * data and to release it in onDestroy.
     */
    private var landingKey = EXTRA_LANDING_KEY_DEFAULT

    /**
     * This field and the two below are filled by buzzVideoComponent.inject(this), so they can be
     * read only after injectDependencies succeeds.
     */
    @Inject
    lateinit var player: VideoPlayer

    @Inject
    lateinit var store: Store<BuzzVideoAppState>

    @Inject
    lateinit var videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>

    /**
     * A key with no map entry, such as the default -1, throws with the key and the whole map in
     * the message; onCreate catches it and finishes the activity.
     */
    private fun injectDependencies(key: Int) {
        val landingData = Injections.landingDataMap[key]
            ?: throw NullPointerException(
                "Landing data is null. landing key = $key" +
                        ", data: " +
                        Injections.landingDataMap,
            )
        buzzVideoComponent = landingData.buzzVideoComponent
        buzzVideoComponent.inject(this)
    }

    /**
     * The changes are built on a copy of the current constraints and take effect only at applyTo.
     * The video fills the parent, the overlay and finished panel are laid exactly over it, and the
     * web view loses its constraints and is hidden.
     */
    private fun applyFullscreenConstraints(view: ConstraintLayout) {
        ConstraintSet().apply {
            clone(view)

            // VideoSurface
            clear(videoSurfaceComponent.containerId)
            // The clear above also drops any 16:9 ratio or width rule left by the split portrait
            // layout in newState, so these four connections alone size the surface.
            connect(videoSurfaceComponent.containerId, TOP, PARENT_ID, TOP)
            connect(videoSurfaceComponent.containerId, START, PARENT_ID, START)
            connect(videoSurfaceComponent.containerId, END, PARENT_ID, END)
            connect(videoSurfaceComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)

            // Overlay
            connect(overlayComponent.containerId, TOP, videoSurfaceComponent.containerId, TOP)
            connect(overlayComponent.containerId, START, videoSurfaceComponent.containerId, START)
            connect(overlayComponent.containerId, END, videoSurfaceComponent.containerId, END)
            connect(overlayComponent.containerId, BOTTOM, videoSurfaceComponent.containerId, BOTTOM)
            // MATCH_CONSTRAINT lets the overlay stretch between the surface's top and bottom
            // anchors instead of using its own height.
            constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

            // FinishedPanel
            connect(finishedPanelComponent.containerId, TOP, videoSurfaceComponent.containerId, TOP)
            connect(finishedPanelComponent.containerId, START, videoSurfaceComponent.containerId, START)
            connect(finishedPanelComponent.containerId, END, videoSurfaceComponent.containerId, END)
            connect(finishedPanelComponent.containerId, BOTTOM, videoSurfaceComponent.containerId, BOTTOM)
            constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

            // WebView
            clear(webViewComponent.containerId)
            webViewComponent.hide()

            applyTo(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags and title feature are applied before super.onCreate and setContentView,
        // because Android rejects a window feature request after content has been set.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Hides the navigation bar; with sticky immersive mode it hides itself again after the
        // user swipes it into view.
        window.decorView.systemUiVisibility = uiOptions

        super.onCreate(savedInstanceState)

        landingKey = intent.getIntExtra(EXTRA_LANDING_KEY, EXTRA_LANDING_KEY_DEFAULT)
        // Any Throwable, not only a missing map entry, ends the screen here before the views or
        // components exist.
        try {
            injectDependencies(landingKey)
        } catch (e: Throwable) {
            BuzzLog.e("VideoLandingActivity", "Dependency injection is failed", e)
            injectionFailed = true
            finish()
            return
        }

        // generateViewId gives the TextureView an id that cannot clash with the layout's resource
        // ids.
        textureView = TextureView(this).apply {
            id = ViewCompat.generateViewId()
        }
        setContentView(R.layout.bz_video_activity_video_landing)

        val rootView = findViewById<LinearLayout>(R.id.rootView)
        videoRootView = findViewById<ConstraintLayout>(R.id.videoRootView)

        // Every component receives videoRootView and the store and is referred to in the
        // constraint code by its containerId.
        videoSurfaceComponent = VideoSurfaceComponent(videoRootView, textureView, store)
        uiComponents.add(videoSurfaceComponent)

        finishedPanelComponent = FinishedPanelComponent(videoRootView, store)
        uiComponents.add(finishedPanelComponent)

        overlayComponent = OverlayComponent(videoRootView, store)
        uiComponents.add(overlayComponent)

        // It is created but not put in uiComponents, so onStart never registers it with the store.
        webViewComponent = WebViewComponent(videoRootView, store)

        // Both dispatches happen after all components exist and the TextureView has been created.
        store.dispatch(LandingAction.VideoOverlayCreated)
        store.dispatch(VideoAction.SetVideoView(textureView))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After a failed injection, only the framework cleanup above runs.
        if (injectionFailed) {
            return
        }

        store.dispatch(LandingAction.VideoOverlayDestroyed)
        // Frees the entry looked up in injectDependencies under the same landingKey.
        Injections.releaseLandingData(landingKey)

        videoLandingCaller.onLandingFinish()
    }

    override fun onPause() {
        super.onPause()

        // Tells the store the screen is hidden and pauses playback; onResume mirrors this with
        // AutoPlay.
        store.dispatch(UpdateVisibilityAction(false))
        store.dispatch(VideoAction.Pause)
        webViewComponent.pause()
    }

    override fun onResume() {
        super.onResume()

        store.dispatch(UpdateVisibilityAction(true))
        store.dispatch(VideoAction.AutoPlay)
        webViewComponent.resume()
    }

    override fun onStart() {
        super.onStart()
        // From here until onStop, each store change reaches newState.
        store.subscribe(this)
        for (uiComponent in uiComponents) {
            uiComponent.registerStore()
        }
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
        for (uiComponent in uiComponents) {
            uiComponent.releaseStore()
        }
    }

    override fun newState(state: BuzzVideoAppState) {
        // Only the three fullscreen-related display types change the layout; any other type leaves
        // orientation and constraints as they are.
        when (state.buzzVideoState.campaignState.overlayDisplayType) {
            OverlayDisplayType.LandscapeFullscreen -> {
                requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                applyFullscreenConstraints(videoRootView)
            }

            OverlayDisplayType.PortraitFullscreen -> {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                applyFullscreenConstraints(videoRootView)
            }

            OverlayDisplayType.LandscapeInPortrait -> {
                // This reads the store's current state rather than the state argument; when
                // expanded, it uses the same landscape fullscreen layout as LandscapeFullscreen.
                if (store.state.buzzVideoState.fullscreenState.isExpanded) {
                    requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                    applyFullscreenConstraints(videoRootView)
                } else {
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                    // Split portrait layout: the video sits as a 16:9 band at the top, the overlay
                    // and finished panel cover it, and the web view fills the space below it.
                    ConstraintSet().apply {
                        clone(videoRootView)

                        // VideoSurface
                        clear(videoSurfaceComponent.containerId)
                        connect(videoSurfaceComponent.containerId, TOP, PARENT_ID, TOP)
                        connect(videoSurfaceComponent.containerId, START, PARENT_ID, START)
                        connect(videoSurfaceComponent.containerId, END, PARENT_ID, END)
                        constrainWidth(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
                        constrainHeight(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
                        // "H" makes height follow width at 16:9; for example, a width of 1080 px
                        // gives 1080 × 9 / 16 = 607.5 px of height.
                        getConstraint(videoSurfaceComponent.containerId).layout.dimensionRatio = "H, 16:9"

                        // Overlay
                        connect(overlayComponent.containerId, TOP, videoSurfaceComponent.containerId, TOP)
                        connect(overlayComponent.containerId, START, videoSurfaceComponent.containerId, START)
                        connect(overlayComponent.containerId, END, videoSurfaceComponent.containerId, END)
                        connect(overlayComponent.containerId, BOTTOM, videoSurfaceComponent.containerId, BOTTOM)
                        constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

                        // FinishedPanel
                        connect(finishedPanelComponent.containerId, TOP, videoSurfaceComponent.containerId, TOP)
                        connect(finishedPanelComponent.containerId, START, videoSurfaceComponent.containerId, START)
                        connect(finishedPanelComponent.containerId, END, videoSurfaceComponent.containerId, END)
                        connect(finishedPanelComponent.containerId, BOTTOM, videoSurfaceComponent.containerId, BOTTOM)
                        constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

                        // WebView
                        clear(webViewComponent.containerId)
                        // The web view's top is tied to the video's bottom and its bottom to the
                        // parent, so with MATCH_CONSTRAINT it takes all remaining height.
                        connect(webViewComponent.containerId, TOP, videoSurfaceComponent.containerId, BOTTOM)
                        connect(webViewComponent.containerId, START, PARENT_ID, START)
                        connect(webViewComponent.containerId, END, PARENT_ID, END)
                        connect(webViewComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)
                        constrainHeight(webViewComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

                        // Undoes the hide done by applyFullscreenConstraints when the layout
                        // switches from fullscreen back to split view.
                        webViewComponent.show()

                        applyTo(videoRootView)
                    }
                }
            }

            else -> {
                // Do Nothing
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the back key closes nothing by itself; the store's
        // handling of ClickBackBtn decides what happens, with this activity passed along.
        store.dispatch(ScreenAction.ClickBackBtn(this))
    }

    companion object {
        private const val EXTRA_LANDING_KEY = "EXTRA_LANDING_KEY"
        /**
         * The intent falls back to this value when it has no key.
         */
        private const val EXTRA_LANDING_KEY_DEFAULT = -1

        /**
         * Applied to the decor view in onCreate together with the fullscreen window flag.
         */
        private const val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
