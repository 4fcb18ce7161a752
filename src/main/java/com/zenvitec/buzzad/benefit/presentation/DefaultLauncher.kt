/*
 * The shorter launch overloads fill the missing listener and interface list with null and call the
 * four-argument one. That overload fires an ACTION_VIEW intent for the launch uri. The listener
 * hears onLaunched after startActivity returns, or onError when no activity can handle the uri.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.lib.BuzzLog
import java.io.Serializable

/**
 * The SDK-wide launcher: opens the landing uri in whatever app handles it (usually the browser).
 * A context that is not an activity gets FLAG_ACTIVITY_NEW_TASK.
 */
class DefaultLauncher : Launcher, Serializable {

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
        javascriptInterfaces: MutableList<Class<out BuzzAdJavascriptInterface>>?
    ) {
        val intent = Intent(Intent.ACTION_VIEW, launchInfo.uri)
        if (context !is android.app.Activity) {
            // Starting an activity from a non-activity context, such as a service or the
            // application, needs a new task, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
            listener?.onLaunched()
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e(TAG, "No activity for ${launchInfo.uri}", e)
            listener?.onError(e)
        }
    }

    companion object {
        private const val TAG = "DefaultLauncher"
    }
}
