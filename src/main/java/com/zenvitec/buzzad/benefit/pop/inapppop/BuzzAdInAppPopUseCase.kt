/*
 * Owns one in-app pop overlay, made of a HoverView placed in a container and the
 * PopHoverViewController that drives it. show() hides any previous pop, picks the container, adds
 * a full-size HoverView and starts the controller with the full-screen feed interceptor. hide()
 * releases the controller and removes the view from the container it was added to.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import io.mattcarroll.hover.HoverView

class BuzzAdInAppPopUseCase(internal val popConfig: PopConfig, private val popTheme: BuzzAdPopTheme) {

    internal var hoverViewController: PopHoverViewController? = null
    internal var hoverView: HoverView? = null
    private var container: ViewGroup? = null

    fun hide() {
        hoverViewController?.release()
        hoverView?.let {
            val viewContainer = container
            if (viewContainer != null) {
                viewContainer.removeView(it)
            }
            hoverView = null
        }
    }

    fun show(activity: Activity, popParams: PopParams, container: ViewGroup? = null) {
        // The previous pop is hidden while its own container is still stored.
        hide()
        // With no container given, the root of the activity's view hierarchy is used, so the pop
        // covers the whole window.
        this.container =
            container ?: activity.findViewById<View>(android.R.id.content).rootView as ViewGroup
        val applicationContext = activity.applicationContext
        hoverView = HoverView(activity).apply {
            // The view is added before it is sized, because adding it gives it the layout params
            // that the next lines change.
            this@BuzzAdInAppPopUseCase.container?.addView(this)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A high elevation draws the pop above sibling views on API 21 and later.
                elevation = 1000f
            }
        }
        hoverViewController = PopHoverViewController(
            applicationContext,
            popConfig,
            popParams,
            popTheme,
            true,
            hoverView!!,
        ).apply {
            // to open Feed as Full Screen
            setFeedOpenInterceptor(FullScreenFeedOpenInterceptor)
            showPop()
        }
    }
}
