/*
 * Opens the external login view for a unit and resumes the click flow only after a successful
 * login. The view manager hands back an observable of the close event. Its main-thread
 * subscription checks that the context is still alive, that a session exists and that the account
 * is logged in, and only then schedules the continuation.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class LoginCommand(
    internal val contextRef: WeakReference<Context>?,
    private val unitId: String,
    internal val continueListener: ContinueListener,
    var continueWithDelayTimer: Disposable? = null
) : ClickCommand {

    /**
     * Subscription to the login view's close event, released after its first emission.
     */
    internal var closedDisposable: Disposable? = null

    override fun execute() {
        BuzzLog.d("ClickCommand", "LoginCommand is executed")
        contextRef?.get()?.run {
            val externalAuthViewManager = ExternalAuthViewManager(this, unitId)
            externalAuthViewManager.launchLoginView { closedObservable ->
                closedDisposable = closedObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _, _ ->
                        // Continue only if the login view closed with a session and a logged-in account
                        if (contextRef?.get() != null &&
                            BuzzAdBenefitBase.getInstance().core.authManager.hasSession() &&
                            externalAuthViewManager.isLoggedIn()
                        ) {
                            continueWithDelay()
                        }
                        // Disposed on every close, whether or not login succeeded, so the command
                        // reacts to a single close.
                        closedDisposable?.dispose()
                    }
            }
        }
    }

    // Continues the click flow 500 ms later on the main thread
    internal fun continueWithDelay() {
        // Kept in continueWithDelayTimer so it can be disposed; timer errors are ignored.
        continueWithDelayTimer = Completable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({ continueListener.onContinue() }, { })
    }

    companion object {
        const val TAG = "LoginCommand"
    }
}
