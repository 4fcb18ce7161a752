/*
 * Builds the external-auth object graph from a single Android Context, following the
 * ExtauthComponent contract. The constructor wires a chain of Provider objects once, with each
 * stage feeding the next. The data store provider feeds the local datasources. The session use
 * cases feed the service API provider. The API feeds the remote datasources. Those repositories
 * feed the use cases that are combined in the view model provider. inject(ExternalAuthFragment)
 * hands that view model provider to the fragment inside a ViewModelFactory, so the view model is
 * built only when asked for. inject(ExternalAuthViewManager) instead builds its use cases eagerly
 * with new calls, and each call rebuilds repositories and service APIs from the stored context.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountAuthorizationStateRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountAuthorizationStateRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountRemoteDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase_Factory;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel;
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel_Factory;
import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.Objects;

import javax.inject.Provider;

/**
 * None of the providers is wrapped for single-instance reuse, so what a Provider.get() returns
 * depends only on the wrapped factory. The new... helper methods build a new chain on every call.
 */
public final class DaggerExtauthComponent implements ExtauthComponent {
  /**
   * Set once in the constructor and read by provideExternalAuthDataStore, so the
   * direct-construction helpers can rebuild the data store without going through the provider
   * chain.
   */
  public final Context contextInstance;

  /**
   * Shared root of every local datasource provider wired below; it wraps the fixed context
   * instance.
   */
  public Provider<DataStore> provideExternalAuthDataStoreProvider;

  /**
   * The reset, cache and load session use case providers all draw their repositories from this one
   * provider.
   */
  public Provider<ExternalAuthSessionRepositoryImpl> externalAuthSessionRepositoryImplProvider;

  public Provider<ResetExternalAuthSessionUseCase> resetExternalAuthSessionUseCaseProvider;

  public Provider<SaveExternalAuthAccountIdUseCase> saveExternalAuthAccountIdUseCaseProvider;

  public Provider<CacheExternalAuthSessionUseCase> cacheExternalAuthSessionUseCaseProvider;

  public Provider<ExternalAuthServiceApi> provideExternalAuthServiceApiProvider;

  public Provider<GetExternalAuthAccountUseCase> getExternalAuthAccountUseCaseProvider;

  public Provider<ExternalAuthProviderRemoteDatasource>
      externalAuthProviderRemoteDatasourceProvider;

  public Provider<ExternalAuthProviderRepositoryImpl> externalAuthProviderRepositoryImplProvider;

  public Provider<GetExternalAuthProvidersUseCase> getExternalAuthProvidersUseCaseProvider;

  public Provider<SaveExternalAuthCurrentProviderUseCase>
      saveExternalAuthCurrentProviderUseCaseProvider;

  /**
   * The only provider handed to the fragment, inside the ViewModelFactory built by
   * inject(ExternalAuthFragment).
   */
  public Provider<ExternalAuthViewModel> viewModelProvider;

  /**
   * The assignments must stay in this order because each factory captures the provider fields
   * assigned before it. Moving one earlier would hand a still-null field to the factory it feeds,
   * and the failure would appear only when get() is called.
   */
  public DaggerExtauthComponent(Context contextParam) {
    this.contextInstance = contextParam;
    // InstanceFactory.create wraps the already-known context as a Provider that returns that same
    // object on every get().
    this.provideExternalAuthDataStoreProvider =
        ExtauthModule_ProvideExternalAuthDataStoreFactory.create(
            InstanceFactory.create(contextParam));
    // The local session datasource factory is created inline and not stored, since only this
    // repository provider uses it.
    this.externalAuthSessionRepositoryImplProvider =
        ExternalAuthSessionRepositoryImpl_Factory.create(
            (Provider) ExternalAuthSessionLocalDatasource_Factory.create(
                provideExternalAuthDataStoreProvider));
    // Used twice: as the service API's reset input and as the view model's first dependency.
    this.resetExternalAuthSessionUseCaseProvider =
        ResetExternalAuthSessionUseCase_Factory.create(
            externalAuthSessionRepositoryImplProvider);
    // The account id use case is built through a repository and a local datasource over the same
    // data store provider; none of these intermediate providers is kept as a field.
    this.saveExternalAuthAccountIdUseCaseProvider =
        SaveExternalAuthAccountIdUseCase_Factory.create(
            (Provider) ExternalAuthAccountIdRepositoryImpl_Factory.create(
                (Provider) ExternalAuthAccountIdLocalDatasource_Factory.create(
                    provideExternalAuthDataStoreProvider)));
    // The cache use case shares the session repository provider with reset and load, so the three
    // inputs to the service API all sit on one repository factory.
    this.cacheExternalAuthSessionUseCaseProvider =
        CacheExternalAuthSessionUseCase_Factory.create(
            (Provider) externalAuthSessionRepositoryImplProvider);
    // The service API needs the reset, cache and load session use cases, so the session repository
    // chain must already exist; the load use case provider is built inline here.
    this.provideExternalAuthServiceApiProvider =
        ExtauthModule_ProvideExternalAuthServiceApiFactory.create(
            resetExternalAuthSessionUseCaseProvider,
            cacheExternalAuthSessionUseCaseProvider,
            LoadExternalAuthSessionUseCase_Factory.create(
                (Provider) externalAuthSessionRepositoryImplProvider));
    // Account lookup is remote: use case, then repository, then remote datasource, then the
    // service API provider.
    this.getExternalAuthAccountUseCaseProvider =
        GetExternalAuthAccountUseCase_Factory.create(
            (Provider) ExternalAuthAccountRepositoryImpl_Factory.create(
                (Provider) ExternalAuthAccountRemoteDatasource_Factory.create(
                    provideExternalAuthServiceApiProvider)));
    // Stored as a field so the provider repository below can combine it with a local datasource
    // over the data store.
    this.externalAuthProviderRemoteDatasourceProvider =
        ExternalAuthProviderRemoteDatasource_Factory.create(
            provideExternalAuthServiceApiProvider);
    // This repository combines the remote and local sources. The get-providers and
    // save-current-provider use cases both take this one repository provider.
    this.externalAuthProviderRepositoryImplProvider =
        ExternalAuthProviderRepositoryImpl_Factory.create(
            (Provider) externalAuthProviderRemoteDatasourceProvider,
            (Provider) ExternalAuthProviderLocalDatasource_Factory.create(
                provideExternalAuthDataStoreProvider));
    this.getExternalAuthProvidersUseCaseProvider =
        GetExternalAuthProvidersUseCase_Factory.create(
            externalAuthProviderRepositoryImplProvider);
    this.saveExternalAuthCurrentProviderUseCaseProvider =
        SaveExternalAuthCurrentProviderUseCase_Factory.create(
            (Provider) externalAuthProviderRepositoryImplProvider);
    // Eight dependencies, passed in the order the view model factory takes them. The closed-view
    // use case, the event tracker and the point-info use case are created here and not stored. The
    // RxBus and point-info factories come from shared holder instances, so their create() calls
    // add no new factory objects.
    this.viewModelProvider =
        ExternalAuthViewModel_Factory.create(
            resetExternalAuthSessionUseCaseProvider,
            saveExternalAuthAccountIdUseCaseProvider,
            getExternalAuthAccountUseCaseProvider,
            getExternalAuthProvidersUseCaseProvider,
            saveExternalAuthCurrentProviderUseCaseProvider,
            SetExternalAuthViewClosedUsecase_Factory.create(ExtauthModule_ProvideRxBusFactory.create()),
            ExtauthEventTracker_Factory.create(),
            ExtauthModule_ProvideSetPointInfoUseCaseFactory.create());
  }

  /**
   * Returns a new Factory whose create(context) checks the context and then builds the component.
   */
  public static ExtauthComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Builds a new session repository over a new local datasource on every call, bypassing the
   * provider fields; newExternalAuthServiceApi and inject(ExternalAuthViewManager) both use it.
   */
  public final ExternalAuthSessionRepositoryImpl newExternalAuthSessionRepositoryImpl() {
    return new ExternalAuthSessionRepositoryImpl(
        new ExternalAuthSessionLocalDatasource(provideExternalAuthDataStore()));
  }

  /**
   * Each of the three session use cases gets its own newly built repository, so one call creates
   * three repositories and three local datasources. The module is reached through the factory's
   * static proxy, which rejects a null result.
   */
  public final ExternalAuthServiceApi newExternalAuthServiceApi() {
    return ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(
        new ResetExternalAuthSessionUseCase(newExternalAuthSessionRepositoryImpl()),
        new CacheExternalAuthSessionUseCase(newExternalAuthSessionRepositoryImpl()),
        new LoadExternalAuthSessionUseCase(newExternalAuthSessionRepositoryImpl()));
  }

  /**
   * Builds a service API, a remote and a local datasource, and the repository afresh on every
   * call. inject(ExternalAuthViewManager) calls it twice, so the load and reset current-provider
   * use cases get separate repositories.
   */
  public final ExternalAuthProviderRepositoryImpl newExternalAuthProviderRepositoryImpl() {
    return new ExternalAuthProviderRepositoryImpl(
        new ExternalAuthProviderRemoteDatasource(newExternalAuthServiceApi()),
        new ExternalAuthProviderLocalDatasource(provideExternalAuthDataStore()));
  }

  @Override
  public void inject(ExternalAuthViewManager externalAuthViewManager) {
    // The load and reset account id use cases each build their own repository and local datasource
    // over a freshly obtained data store.
    ExternalAuthViewManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(
        externalAuthViewManager,
        new LoadExternalAuthAccountIdUseCase(
            new ExternalAuthAccountIdRepositoryImpl(
                new ExternalAuthAccountIdLocalDatasource(provideExternalAuthDataStore()))));
    ExternalAuthViewManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(
        externalAuthViewManager,
        new LoadExternalAuthCurrentProviderUseCase(newExternalAuthProviderRepositoryImpl()));
    // The authorization state is read remotely, through a service API built just for this use
    // case.
    ExternalAuthViewManager_MembersInjector.injectGetExternalAuthAccountAuthorizationStateUseCase(
        externalAuthViewManager,
        new GetExternalAuthAccountAuthorizationStateUseCase(
            new ExternalAuthAccountAuthorizationStateRepositoryImpl(
                new ExternalAuthAccountAuthorizationStateRemoteDatasource(
                    newExternalAuthServiceApi()))));
    ExternalAuthViewManager_MembersInjector.injectProvideResetExternalAuthSessionUsecase(
        externalAuthViewManager,
        new ResetExternalAuthSessionUseCase(newExternalAuthSessionRepositoryImpl()));
    ExternalAuthViewManager_MembersInjector.injectResetExternalAuthAccountIdUseCase(
        externalAuthViewManager,
        new ResetExternalAuthAccountIdUseCase(
            new ExternalAuthAccountIdRepositoryImpl(
                new ExternalAuthAccountIdLocalDatasource(provideExternalAuthDataStore()))));
    ExternalAuthViewManager_MembersInjector.injectResetExternalAuthCurrentProviderUseCase(
        externalAuthViewManager,
        new ResetExternalAuthCurrentProviderUseCase(newExternalAuthProviderRepositoryImpl()));
    // Takes its bus straight from the module proxy, the same call the view model's closed-view
    // setter reaches through the RxBus factory. The two therefore meet on one bus only if the
    // module returns the same bus each time.
    ExternalAuthViewManager_MembersInjector.injectGetExternalAuthViewClosedObservableUseCase(
        externalAuthViewManager,
        new GetExternalAuthViewClosedObservableUseCase(
            ExtauthModule_ProvideRxBusFactory.provideRxBus()));
  }

  @Override
  public void inject(ExternalAuthFragment externalAuthFragment) {
    ExternalAuthFragment_MembersInjector.injectViewModelFactory(
        externalAuthFragment,
        new ViewModelFactory(
            Collections.<Class<? extends androidx.lifecycle.ViewModel>, Provider<? extends androidx.lifecycle.ViewModel>>singletonMap(ExternalAuthViewModel.class, (Provider) viewModelProvider)));
  }

  /**
   * Calls the module on each invocation rather than reading provideExternalAuthDataStoreProvider;
   * a null result from the module throws NullPointerException inside the proxy.
   */
  public final DataStore provideExternalAuthDataStore() {
    return ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(
        contextInstance);
  }

  /**
   * Holds no state, so any instance behaves the same as any other.
   */
  public static final class Factory implements ExtauthComponent.Factory {
    @Override
    public final ExtauthComponent create(Context context) {
      // Fails fast with NullPointerException on a null context, before any provider is wired.
      Objects.requireNonNull(context);
      return new DaggerExtauthComponent(context);
    }
  }
}
