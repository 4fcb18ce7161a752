package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import java.io.Serializable

/**
 * Opens landing pages in the view with [containerId] of the hosting activity (the pop's card),
 * on top of what it shows, so back returns to it. A context that has no such container opens the
 * page the default way.
 */
class CardViewLauncher : Launcher, Serializable {
    var containerId: Int = 0

    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaces: MutableList<Class<out BuzzAdJavascriptInterface>>?,
    ) {
        val activity = context as? FragmentActivity
        if (activity == null || containerId == 0 || activity.findViewById<android.view.View>(containerId) == null) {
            DefaultLauncher().launch(context, launchInfo, listener, javascriptInterfaces)
            return
        }
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, CardViewLandingFragment.newInstance(launchInfo.uri.toString()))
            .addToBackStack(null)
            .commitAllowingStateLoss()
        listener?.onLaunched()
    }
}
