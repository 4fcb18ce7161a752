/*
 * Picks the command for a click that opens the feed, in priority order: login when the anonymous
 * use case returns true and a unit id is set, then a login status check when a config exists, else
 * plain continuation. Call with() first, since only its copy carries the context and unit id.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ConfigUtil
import java.lang.ref.WeakReference

internal class ExternalAuthFeedOpenClickCommandFactory(private val anonymousUsecase: IsAnonymousUsecase) :
    ClickCommandFactory {
    private var contextRef: WeakReference<Context>? = null
    private var unitId: String? = null

    override fun getClickCommand(continueListener: ContinueListener): ClickCommand {
        val unitId = unitId
        return when {
            isLoginRequired() && unitId != null -> {
                LoginCommand(contextRef, unitId, continueListener)
            }
            isLoginStatusCheckRequired() -> {
                // Relies on with() having set the unit id.
                LoginStatusCheckCommand(contextRef, unitId!!, continueListener)
            }
            else -> {
                ContinueCommand(continueListener)
            }
        }
    }

    override fun with(context: Context, unitId: String): ClickCommandFactory {
        return ExternalAuthFeedOpenClickCommandFactory(anonymousUsecase).also {
            it.contextRef = WeakReference(context)
            it.unitId = unitId
        }
    }

    fun isLoginRequired(): Boolean {
        return anonymousUsecase.execute()
    }

    fun isLoginStatusCheckRequired(): Boolean {
        // Any non-null config from ConfigUtil turns the status check on.
        return ConfigUtil.getConfig() != null
    }
}
