/*
 * Builds ExternalAuthViewModel instances for Dagger's Factory interface. Eight providers are
 * captured at construction or through create. Each get() call takes one value from every provider,
 * in constructor order, and passes them to newInstance, which calls the ViewModel constructor.
 * newInstance is public and static, so a caller that already holds the seven use cases and the
 * event tracker can build the ViewModel without any providers.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel;

import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase;

public final class ExternalAuthViewModel_Factory implements dagger.internal.Factory<ExternalAuthViewModel> {

    /**
     * Providers are stored instead of instances, so resolution waits until get(). Whether the same
     * use case object comes back on each call depends on how its provider is bound, not on this
     * class.
     */
    public final javax.inject.Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider;

    public final javax.inject.Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider;

    public final javax.inject.Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider;

    public final javax.inject.Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider;

    public final javax.inject.Provider<SaveExternalAuthCurrentProviderUseCase> saveExternalAuthCurrentProviderUseCaseProvider;

    public final javax.inject.Provider<SetExternalAuthViewClosedUsecase> setExternalAuthViewClosedUsecaseProvider;

    public final javax.inject.Provider<ExtauthEventTracker> extauthEventTrackerProvider;

    public final javax.inject.Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider;

    /**
     * Stores the eight providers with no null checks. A null provider is only noticed when get()
     * dereferences it.
     */
    public ExternalAuthViewModel_Factory(javax.inject.Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider, javax.inject.Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider, javax.inject.Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider, javax.inject.Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider, javax.inject.Provider<SaveExternalAuthCurrentProviderUseCase> saveExternalAuthCurrentProviderUseCaseProvider, javax.inject.Provider<SetExternalAuthViewClosedUsecase> setExternalAuthViewClosedUsecaseProvider, javax.inject.Provider<ExtauthEventTracker> extauthEventTrackerProvider, javax.inject.Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider) {
        this.resetExternalAuthSessionUseCaseProvider = resetExternalAuthSessionUseCaseProvider;
        this.saveExternalAuthAccountIdUseCaseProvider = saveExternalAuthAccountIdUseCaseProvider;
        this.getExternalAuthAccountUseCaseProvider = getExternalAuthAccountUseCaseProvider;
        this.getExternalAuthProvidersUseCaseProvider = getExternalAuthProvidersUseCaseProvider;
        this.saveExternalAuthCurrentProviderUseCaseProvider = saveExternalAuthCurrentProviderUseCaseProvider;
        this.setExternalAuthViewClosedUsecaseProvider = setExternalAuthViewClosedUsecaseProvider;
        this.extauthEventTrackerProvider = extauthEventTrackerProvider;
        this.setPointInfoUsecaseProvider = setPointInfoUsecaseProvider;
    }

    /**
     * Equivalent to the constructor, taking the providers in the same order. It returns the
     * concrete factory type, so callers can reach get() and the stored provider fields directly.
     */
    public static ExternalAuthViewModel_Factory create(javax.inject.Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider, javax.inject.Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider, javax.inject.Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider, javax.inject.Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider, javax.inject.Provider<SaveExternalAuthCurrentProviderUseCase> saveExternalAuthCurrentProviderUseCaseProvider, javax.inject.Provider<SetExternalAuthViewClosedUsecase> setExternalAuthViewClosedUsecaseProvider, javax.inject.Provider<ExtauthEventTracker> extauthEventTrackerProvider, javax.inject.Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider) {
        return new ExternalAuthViewModel_Factory(resetExternalAuthSessionUseCaseProvider, saveExternalAuthAccountIdUseCaseProvider, getExternalAuthAccountUseCaseProvider, getExternalAuthProvidersUseCaseProvider, saveExternalAuthCurrentProviderUseCaseProvider, setExternalAuthViewClosedUsecaseProvider, extauthEventTrackerProvider, setPointInfoUsecaseProvider);
    }

    /**
     * Passes its eight arguments through unchanged, in the same order, to the
     * ExternalAuthViewModel constructor, and performs no checks of its own.
     */
    public static ExternalAuthViewModel newInstance(ResetExternalAuthSessionUseCase resetExternalAuthSessionUseCase, SaveExternalAuthAccountIdUseCase saveExternalAuthAccountIdUseCase, GetExternalAuthAccountUseCase getExternalAuthAccountUseCase, GetExternalAuthProvidersUseCase getExternalAuthProvidersUseCase, SaveExternalAuthCurrentProviderUseCase saveExternalAuthCurrentProviderUseCase, SetExternalAuthViewClosedUsecase setExternalAuthViewClosedUsecase, ExtauthEventTracker extauthEventTracker, SetPointInfoUsecase setPointInfoUsecase) {
        return new ExternalAuthViewModel(resetExternalAuthSessionUseCase, saveExternalAuthAccountIdUseCase, getExternalAuthAccountUseCase, getExternalAuthProvidersUseCase, saveExternalAuthCurrentProviderUseCase, setExternalAuthViewClosedUsecase, extauthEventTracker, setPointInfoUsecase);
    }

    /**
     * Calls all eight providers on every call and returns a new ExternalAuthViewModel each time,
     * with nothing cached here. Arguments are evaluated left to right. If a provider throws, those
     * to its left have already been called, those to its right have not, and no ViewModel is
     * built.
     */
    public ExternalAuthViewModel get() {
        return newInstance(this.resetExternalAuthSessionUseCaseProvider.get(), this.saveExternalAuthAccountIdUseCaseProvider.get(), this.getExternalAuthAccountUseCaseProvider.get(), this.getExternalAuthProvidersUseCaseProvider.get(), this.saveExternalAuthCurrentProviderUseCaseProvider.get(), this.setExternalAuthViewClosedUsecaseProvider.get(), this.extauthEventTrackerProvider.get(), this.setPointInfoUsecaseProvider.get());
    }
}
