/*
 * Fills the use-case fields of an ExternalAuthViewManager that already exists, through Dagger's
 * MembersInjector interface. Seven javax.inject providers are captured once, either by the
 * constructor or through create. Each injectMembers call then takes one value from every provider
 * and hands it to a matching static setter, which writes one field of the manager. The static
 * setters take the value itself rather than a provider, so one field can be set without going
 * through the providers.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;

import dagger.MembersInjector;

public final class ExternalAuthViewManager_MembersInjector implements MembersInjector<ExternalAuthViewManager> {

    /**
     * Providers are stored instead of resolved values, so nothing is fetched until injectMembers
     * runs. A manager injected twice triggers a second round of get() calls on all seven
     * providers.
     */
    public final javax.inject.Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider;

    public final javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider;

    public final javax.inject.Provider<GetExternalAuthAccountAuthorizationStateUseCase> getExternalAuthAccountAuthorizationStateUseCaseProvider;

    public final javax.inject.Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider;

    public final javax.inject.Provider<ResetExternalAuthAccountIdUseCase> resetExternalAuthAccountIdUseCaseProvider;

    public final javax.inject.Provider<ResetExternalAuthCurrentProviderUseCase> resetExternalAuthCurrentProviderUseCaseProvider;

    public final javax.inject.Provider<GetExternalAuthViewClosedObservableUseCase> getExternalAuthViewClosedObservableUseCaseProvider;

    /**
     * Stores each provider as given, with no null check. A null provider is only noticed later, as
     * a NullPointerException, when injectMembers calls get() on it.
     */
    public ExternalAuthViewManager_MembersInjector(javax.inject.Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider, javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider, javax.inject.Provider<GetExternalAuthAccountAuthorizationStateUseCase> getExternalAuthAccountAuthorizationStateUseCaseProvider, javax.inject.Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider, javax.inject.Provider<ResetExternalAuthAccountIdUseCase> resetExternalAuthAccountIdUseCaseProvider, javax.inject.Provider<ResetExternalAuthCurrentProviderUseCase> resetExternalAuthCurrentProviderUseCaseProvider, javax.inject.Provider<GetExternalAuthViewClosedObservableUseCase> getExternalAuthViewClosedObservableUseCaseProvider) {
        this.loadExternalAuthAccountIdUseCaseProvider = loadExternalAuthAccountIdUseCaseProvider;
        this.loadExternalAuthCurrentProviderUseCaseProvider = loadExternalAuthCurrentProviderUseCaseProvider;
        this.getExternalAuthAccountAuthorizationStateUseCaseProvider = getExternalAuthAccountAuthorizationStateUseCaseProvider;
        this.resetExternalAuthSessionUseCaseProvider = resetExternalAuthSessionUseCaseProvider;
        this.resetExternalAuthAccountIdUseCaseProvider = resetExternalAuthAccountIdUseCaseProvider;
        this.resetExternalAuthCurrentProviderUseCaseProvider = resetExternalAuthCurrentProviderUseCaseProvider;
        this.getExternalAuthViewClosedObservableUseCaseProvider = getExternalAuthViewClosedObservableUseCaseProvider;
    }

    /**
     * Static factory taking the same parameters in the same order as the constructor. It returns
     * the MembersInjector interface type, so callers depend only on that interface.
     */
    public static MembersInjector<ExternalAuthViewManager> create(javax.inject.Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider, javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider, javax.inject.Provider<GetExternalAuthAccountAuthorizationStateUseCase> getExternalAuthAccountAuthorizationStateUseCaseProvider, javax.inject.Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider, javax.inject.Provider<ResetExternalAuthAccountIdUseCase> resetExternalAuthAccountIdUseCaseProvider, javax.inject.Provider<ResetExternalAuthCurrentProviderUseCase> resetExternalAuthCurrentProviderUseCaseProvider, javax.inject.Provider<GetExternalAuthViewClosedObservableUseCase> getExternalAuthViewClosedObservableUseCaseProvider) {
        return new ExternalAuthViewManager_MembersInjector(loadExternalAuthAccountIdUseCaseProvider, loadExternalAuthCurrentProviderUseCaseProvider, getExternalAuthAccountAuthorizationStateUseCaseProvider, resetExternalAuthSessionUseCaseProvider, resetExternalAuthAccountIdUseCaseProvider, resetExternalAuthCurrentProviderUseCaseProvider, getExternalAuthViewClosedObservableUseCaseProvider);
    }

    /**
     * Resolves and assigns the seven dependencies in the order listed, and each get() runs just
     * before its field is written. If one provider throws, the fields written on earlier lines
     * stay set and the later ones keep their previous values.
     */
    public void injectMembers(ExternalAuthViewManager externalAuthViewManager) {
        injectLoadExternalAuthAccountIdUseCase(externalAuthViewManager, this.loadExternalAuthAccountIdUseCaseProvider.get());
        injectLoadExternalAuthCurrentProviderUseCase(externalAuthViewManager, this.loadExternalAuthCurrentProviderUseCaseProvider.get());
        injectGetExternalAuthAccountAuthorizationStateUseCase(externalAuthViewManager, this.getExternalAuthAccountAuthorizationStateUseCaseProvider.get());
        // The session-reset use case goes into a field named
        // provideResetExternalAuthSessionUsecase, while the other six field names match their
        // types. Renaming that field on the manager has to be mirrored in
        // injectProvideResetExternalAuthSessionUsecase.
        injectProvideResetExternalAuthSessionUsecase(externalAuthViewManager, this.resetExternalAuthSessionUseCaseProvider.get());
        injectResetExternalAuthAccountIdUseCase(externalAuthViewManager, this.resetExternalAuthAccountIdUseCaseProvider.get());
        injectResetExternalAuthCurrentProviderUseCase(externalAuthViewManager, this.resetExternalAuthCurrentProviderUseCaseProvider.get());
        injectGetExternalAuthViewClosedObservableUseCase(externalAuthViewManager, this.getExternalAuthViewClosedObservableUseCaseProvider.get());
    }



    /**
     * Each static setter writes straight into a field of the manager, so those fields must be
     * reachable from this package and cannot be private. No check is made on the value, so a null
     * is stored as null.
     */
    public static void injectLoadExternalAuthAccountIdUseCase(ExternalAuthViewManager externalAuthViewManager, LoadExternalAuthAccountIdUseCase loadExternalAuthAccountIdUseCase) {
        externalAuthViewManager.loadExternalAuthAccountIdUseCase = loadExternalAuthAccountIdUseCase;
    }
    public static void injectLoadExternalAuthCurrentProviderUseCase(ExternalAuthViewManager externalAuthViewManager, LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
        externalAuthViewManager.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
    }
    public static void injectGetExternalAuthAccountAuthorizationStateUseCase(ExternalAuthViewManager externalAuthViewManager, GetExternalAuthAccountAuthorizationStateUseCase getExternalAuthAccountAuthorizationStateUseCase) {
        externalAuthViewManager.getExternalAuthAccountAuthorizationStateUseCase = getExternalAuthAccountAuthorizationStateUseCase;
    }
    public static void injectProvideResetExternalAuthSessionUsecase(ExternalAuthViewManager externalAuthViewManager, ResetExternalAuthSessionUseCase resetExternalAuthSessionUseCase) {
        externalAuthViewManager.provideResetExternalAuthSessionUsecase = resetExternalAuthSessionUseCase;
    }
    public static void injectResetExternalAuthAccountIdUseCase(ExternalAuthViewManager externalAuthViewManager, ResetExternalAuthAccountIdUseCase resetExternalAuthAccountIdUseCase) {
        externalAuthViewManager.resetExternalAuthAccountIdUseCase = resetExternalAuthAccountIdUseCase;
    }
    public static void injectResetExternalAuthCurrentProviderUseCase(ExternalAuthViewManager externalAuthViewManager, ResetExternalAuthCurrentProviderUseCase resetExternalAuthCurrentProviderUseCase) {
        externalAuthViewManager.resetExternalAuthCurrentProviderUseCase = resetExternalAuthCurrentProviderUseCase;
    }
    public static void injectGetExternalAuthViewClosedObservableUseCase(ExternalAuthViewManager externalAuthViewManager, GetExternalAuthViewClosedObservableUseCase getExternalAuthViewClosedObservableUseCase) {
        externalAuthViewManager.getExternalAuthViewClosedObservableUseCase = getExternalAuthViewClosedObservableUseCase;
    }
}
