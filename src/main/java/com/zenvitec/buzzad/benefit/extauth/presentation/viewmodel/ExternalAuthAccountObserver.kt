/*
 * Runs the success steps in a fixed order. The account id is saved first, then point info is kept
 * in the background under the view model's disposables. After that the profile is merged and the
 * event tracked, and the state changes last, which lets the fragment dismiss.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.PointInfo
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import com.zenvitec.lib.BuzzLog
import io.reactivex.observers.DisposableSingleObserver

/**
 * Takes the account fetched after the user's return from the provider: keeps its id, the
 * provider's point name and the account's demographics, and marks the screen authenticated. A
 * failure drops the external-auth session.
 */
class ExternalAuthAccountObserver(
    private val viewModel: ExternalAuthViewModel,
) : DisposableSingleObserver<ExternalAuthAccount>() {

    /**
     * Both callbacks set LiveData values directly, which LiveData allows only on the main thread,
     * so the Single must deliver there.
     */
    override fun onSuccess(account: ExternalAuthAccount) {
        viewModel.saveExternalAuthAccountIdUseCase.execute(account.accountId)
        // Point info is kept only while the view model still holds the picked provider; the
        // subscription sits in compositeDisposable, so clearing the view model cancels it.
        viewModel.selectedProvider?.let { provider ->
            viewModel.compositeDisposable.add(
                viewModel.setPointInfoUsecase.execute(PointInfo(provider.name, provider.pointName))
                    .subscribe({ }, { BuzzLog.e(ExternalAuthViewModel.TAG, "Failed to keep point info", it) })
            )
        }
        val core = BuzzAdBenefitBase.getInstance().core
        // Built from the current profile, with gender and birth year set only when the account has
        // them. For example, an account with no gender and birth year 1990 changes only the birth
        // year.
        core.setUserProfile(
            UserProfile.Builder(core.userProfile)
                .apply {
                    account.gender?.let { gender(it) }
                    account.yearOfBirth?.let { birthYear(it) }
                }
                .build()
        )
        viewModel.eventTracker.trackEvent(
            viewModel.trackingKey,
            ExtauthEventTracker.EventType.EXTAUTH,
            ExtauthEventTracker.EventName.AUTHENTICATED,
        )
        viewModel.viewState.value = ExternalAuthViewModel.ExternalAuthViewState.AUTHENTICATED
    }

    /**
     * No account id is saved on failure; the session is cleared before FAILED is tracked, and
     * ERROR makes the fragment show its error view.
     */
    override fun onError(e: Throwable) {
        BuzzLog.e(ExternalAuthViewModel.TAG, "Failed to get the external-auth account", e)
        viewModel.resetExternalAuthSessionUseCase.execute()
        viewModel.eventTracker.trackEvent(
            viewModel.trackingKey,
            ExtauthEventTracker.EventType.EXTAUTH,
            ExtauthEventTracker.EventName.FAILED,
        )
        viewModel.viewState.value = ExternalAuthViewModel.ExternalAuthViewState.ERROR
    }
}
