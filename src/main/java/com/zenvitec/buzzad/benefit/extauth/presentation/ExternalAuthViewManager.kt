/*
 * Host-facing entry for one unit. The extauth component injects the use cases at construction, and
 * the methods read, check and clear the login that ExternalAuthFragment's view model stores after
 * a provider pick and account fetch. launchLoginView shows that fragment on an AppCompatActivity
 * and can hand its caller a Single tied to the screen closing.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.core.ad.ResultConsumer
import com.zenvitec.buzzad.benefit.extauth.di.DaggerExtauthComponent
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Opens the provider login screen for a unit and tells whether the user is signed in with a
 * provider.
 */
class ExternalAuthViewManager(private val context: Context, private val unitId: String) {
    lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase
    lateinit var getExternalAuthAccountAuthorizationStateUseCase: GetExternalAuthAccountAuthorizationStateUseCase
    lateinit var provideResetExternalAuthSessionUsecase: ResetExternalAuthSessionUseCase
    lateinit var resetExternalAuthAccountIdUseCase: ResetExternalAuthAccountIdUseCase
    lateinit var resetExternalAuthCurrentProviderUseCase: ResetExternalAuthCurrentProviderUseCase
    lateinit var getExternalAuthViewClosedObservableUseCase: GetExternalAuthViewClosedObservableUseCase

    /**
     * Holds the subscription made when a launchLoginView caller subscribes to its Single; each
     * later one replaces it.
     */
    var disposable: Disposable? = null

    init {
        DaggerExtauthComponent.factory().create(context).inject(this)
    }

    /**
     * Both are required: an empty account id gives false even with a provider stored, and so does
     * a stored id with no provider.
     */
    fun isLoggedIn(): Boolean =
        loadExternalAuthAccountIdUseCase.execute().isNotEmpty() && loadExternalAuthCurrentProviderUseCase.execute() != null

    fun executeAccountRevocationCheck() {
        // With no stored provider there is nothing to check, so no request is made.
        val provider = loadExternalAuthCurrentProviderUseCase.execute() ?: return
        // Runs on the io scheduler without observeOn, so logout runs off the main thread; a failed
        // request only logs and leaves the login stored.
        getExternalAuthAccountAuthorizationStateUseCase.execute(provider.id)
            .subscribeOn(Schedulers.io())
            .subscribe({ state ->
                if (!state.success) {
                    BuzzLog.d(TAG, "Account authorization is revoked: ${state.message}")
                    logout()
                }
            }, { BuzzLog.e(TAG, "Failed to check the account authorization", it) })
    }

    /**
     * Clears the session, account id and current provider, the state that isLoggedIn and the
     * revocation check read.
     */
    fun logout() {
        provideResetExternalAuthSessionUsecase.execute()
        resetExternalAuthAccountIdUseCase.execute()
        resetExternalAuthCurrentProviderUseCase.execute()
    }

    /**
     * Gives Java callers a no-argument overload that passes a null listener.
     */
    @JvmOverloads
    fun launchLoginView(closeListener: ((Single<Boolean>) -> Unit)? = null) {
        // The sheet needs a fragment manager, so a context that is not an AppCompatActivity logs
        // and returns without calling the listener.
        val activity = context as? AppCompatActivity
        if (activity == null) {
            BuzzLog.e(TAG, "The login screen needs an AppCompatActivity, not $context")
            return
        }
        ExternalAuthFragment.newInstance(unitId).show(activity.supportFragmentManager, FRAGMENT_TAG)
        // The listener gets the Single at once, while the sheet is showing. Single.create runs its
        // body only on subscription, so the closed-event stream is watched from the caller's
        // subscribe, not from the show.
        closeListener?.invoke(Single.create { emitter ->
            disposable = getExternalAuthViewClosedObservableUseCase().subscribe(ResultConsumer(emitter, this, 2))
        })
    }

    companion object {
        private const val TAG = "ExtAuthViewManager"
        const val FRAGMENT_TAG = "external_auth_fragment"
    }
}
