/*
 * Checks the login state when an ad click opens the feed. If the external auth view manager
 * reports the account as logged in, it runs the revocation check and continues the click at once.
 * Otherwise it falls back to a LoginCommand for the same context, unit and listener. Nothing
 * happens if the context has been collected.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog
import java.lang.ref.WeakReference

class LoginStatusCheckCommand(
    private val contextRef: WeakReference<Context>?,
    private val unitId: String,
    private val continueListener: ContinueListener
) : ClickCommand {

    override fun execute() {
        BuzzLog.d(TAG, "LoginStatusCheckCommand is executed")
        contextRef?.get()?.run {
            checkAccountAuthorizationState(unitId, this, continueListener)
        }
    }

    private fun checkAccountAuthorizationState(
        unitId: String,
        context: Context,
        continueListener: ContinueListener
    ) {
        BuzzLog.d(TAG, "checkAccountAuthorizationState")
        with(ExternalAuthViewManager(context, unitId)) {
            if (isLoggedIn()) {
                BuzzLog.d(TAG, "checkAccountAuthorizationState is loggedIn = true")
                executeAccountRevocationCheck()
                continueListener.onContinue()
            } else {
                BuzzLog.d(TAG, "checkAccountAuthorizationState is loggedIn = false")
                // The LoginCommand continues the flow only after a successful login.
                LoginCommand(contextRef, unitId, continueListener).execute()
            }
        }
    }

    companion object {
        const val TAG = "LoginStatusCheckCommand"
    }
}
