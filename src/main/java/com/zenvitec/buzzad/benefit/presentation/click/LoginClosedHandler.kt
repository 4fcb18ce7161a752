package com.zenvitec.buzzad.benefit.presentation.click

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager

/**
 * What a login command does once its login view closed: the click goes on only when the user
 * now has a session and a logged-in account; either way the command stops listening.
 */
internal object LoginClosedHandler {
    @JvmStatic
    fun handleClosed(
        command: LoginCommand?,
        viewManager: ExternalAuthViewManager?,
        closed: Boolean?,
        error: Throwable?,
    ) {
        command ?: return
        if (command.contextRef?.get() != null &&
            BuzzAdBenefitBase.getInstance().core.authManager.hasSession() &&
            viewManager?.isLoggedIn() == true
        ) {
            command.continueWithDelay()
        }
        command.closedDisposable?.dispose()
    }
}
