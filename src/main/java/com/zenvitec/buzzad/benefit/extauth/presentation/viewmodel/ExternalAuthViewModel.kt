/*
 * Drives the login sheet through ExternalAuthViewState using two LiveData that the fragment
 * observes. loadProviders fills providers and moves from LOADING_PROVIDERS to SELECT_PROVIDER or
 * ERROR, and selectProvider stores the pick and waits. onReturnFromExternalAuth continues only
 * from that waiting state, and ExternalAuthAccountObserver, which reads this class's public use
 * cases and fields, ends in AUTHENTICATED or ERROR. All Rx work shares compositeDisposable, which
 * is cleared with the view model.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * State of the provider login screen: load the providers, send the user to the chosen provider's
 * login page, and on their return fetch the signed-in account.
 */
class ExternalAuthViewModel(
    val resetExternalAuthSessionUseCase: ResetExternalAuthSessionUseCase,
    val saveExternalAuthAccountIdUseCase: SaveExternalAuthAccountIdUseCase,
    val getExternalAuthAccountUseCase: GetExternalAuthAccountUseCase,
    val getExternalAuthProvidersUseCase: GetExternalAuthProvidersUseCase,
    val saveExternalAuthCurrentProviderUseCase: SaveExternalAuthCurrentProviderUseCase,
    val setExternalAuthViewClosedUsecase: SetExternalAuthViewClosedUsecase,
    val eventTracker: ExtauthEventTracker,
    val setPointInfoUsecase: SetPointInfoUsecase,
) : ViewModel() {

    enum class ExternalAuthViewState {
        LOADING_PROVIDERS,
        SELECT_PROVIDER,
        WAITING_RETURN_FROM_EXTAUTH,
        WAITING_AUTHENTICATE_EXTAUTH,
        AUTHENTICATED,
        ERROR,
    }

    /**
     * Has no initial value, so viewState stays null until loadProviders runs.
     */
    val viewState = MutableLiveData<ExternalAuthViewState>()
    /**
     * Holds the last loaded list, even an empty one, so a new view renders it again.
     */
    val providers = MutableLiveData<List<ExternalAuthProvider>>()
    /**
     * Also used by ExternalAuthAccountObserver for the point-info call.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Set by the fragment from the unit id before loadProviders; events tracked before that carry
     * an empty key.
     */
    var trackingKey: String = ""

    /**
     * Kept only in memory; ExternalAuthAccountObserver reads it to save the provider's point info.
     */
    var selectedProvider: ExternalAuthProvider? = null

    fun loadProviders() {
        viewState.value = ExternalAuthViewState.LOADING_PROVIDERS
        compositeDisposable.add(
            getExternalAuthProvidersUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is published before the state, and an empty list counts as ERROR,
                    // so SELECT_PROVIDER is set here only when there is at least one provider.
                    providers.value = it
                    viewState.value = if (it.isEmpty()) ExternalAuthViewState.ERROR else ExternalAuthViewState.SELECT_PROVIDER
                }, {
                    BuzzLog.e(TAG, "Failed to load providers", it)
                    viewState.value = ExternalAuthViewState.ERROR
                })
        )
        // Tracked when loading starts, not when it succeeds, so SHOW also counts loads that fail.
        eventTracker.trackEvent(trackingKey, ExtauthEventTracker.EventType.EXTAUTH, ExtauthEventTracker.EventName.SHOW)
    }

    fun selectProvider(provider: ExternalAuthProvider) {
        selectedProvider = provider
        // Any earlier session is cleared before the new provider is saved, and
        // WAITING_RETURN_FROM_EXTAUTH arms the fetch for the next resume.
        resetExternalAuthSessionUseCase.execute()
        saveExternalAuthCurrentProviderUseCase.execute(provider)
        viewState.value = ExternalAuthViewState.WAITING_RETURN_FROM_EXTAUTH
        eventTracker.trackEvent(
            trackingKey,
            ExtauthEventTracker.EventType.EXTAUTH,
            ExtauthEventTracker.EventName.CLICK_PROVIDER,
            mapOf("provider" to provider.id),
        )
    }

    fun onReturnFromExternalAuth() {
        // Resumes in any other state do nothing, so the first show and a resume after ERROR never
        // reach CallbackDispatcher.
        if (viewState.value == ExternalAuthViewState.WAITING_RETURN_FROM_EXTAUTH) {
            CallbackDispatcher(this, 0).run()
        }
    }

    fun onViewClosed() {
        // Tracks CLOSE and posts the closed event on the RxBus whatever the state, including after
        // AUTHENTICATED.
        eventTracker.trackEvent(trackingKey, ExtauthEventTracker.EventType.EXTAUTH, ExtauthEventTracker.EventName.CLOSE)
        setExternalAuthViewClosedUsecase()
    }

    override fun onCleared() {
        // Cancels pending provider loads and point-info saves, so their callbacks do not write
        // LiveData after the view model is cleared.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        const val TAG = "ExtAuthViewModel"
    }
}
