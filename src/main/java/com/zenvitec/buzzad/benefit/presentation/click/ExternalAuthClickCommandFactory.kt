/*
 * Picks the command run on an ad click: a copy configured by with() returns a login command when
 * the anonymous use case returns true and a unit id is set, and a plain continue command
 * otherwise.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import java.lang.ref.WeakReference

internal class ExternalAuthClickCommandFactory(private val anonymousUsecase: IsAnonymousUsecase) :
    ClickCommandFactory {
    private var contextRef: WeakReference<Context>? = null
    private var unitId: String? = null

    override fun getClickCommand(continueListener: ContinueListener): ClickCommand {
        val unitId = unitId
        return if (isLoginRequired() && unitId != null) {
            LoginCommand(contextRef, unitId, continueListener)
        } else {
            ContinueCommand(continueListener)
        }
    }

    override fun with(context: Context, unitId: String): ClickCommandFactory {
        // Configures a new factory instead of this one, so the shared instance never holds a
        // context or unit id.
        return ExternalAuthClickCommandFactory(anonymousUsecase).also {
            it.contextRef = WeakReference(context)
            it.unitId = unitId
        }
    }

    fun isLoginRequired(): Boolean {
        return anonymousUsecase.execute()
    }
}
