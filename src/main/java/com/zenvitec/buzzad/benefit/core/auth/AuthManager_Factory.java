/*
 * Dependency-injection factory for AuthManager. It holds one provider per constructor argument.
 * get() asks each provider once, in constructor order, and builds a new manager, whose constructor
 * reads the stored profile right away. create() wraps the providers, and newInstance() builds a
 * manager from ready values.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.lib.session.domain.SessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<Context> contextProvider;
  /**
   * Supplies the app id, which the manager keeps and sends with each session request.
   */
  private final Provider<String> appIdProvider;
  /**
   * The store that the manager reads its saved profile from and writes each profile update to. It
   * also backs the version tracker.
   */
  private final Provider<DataStore> dataStoreProvider;
  private final Provider<ClearUserContextUsecase> clearUserContextUsecaseProvider;
  private final Provider<SessionUseCase> sessionUseCaseProvider;
  private final Provider<LoadAdIdUseCase> loadAdIdUseCaseProvider;
  private final Provider<Retrofit> retrofitProvider;

  public AuthManager_Factory(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<DataStore> dataStoreProvider, Provider<ClearUserContextUsecase> clearUserContextUsecaseProvider,
      Provider<SessionUseCase> sessionUseCaseProvider, Provider<LoadAdIdUseCase> loadAdIdUseCaseProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.clearUserContextUsecaseProvider = clearUserContextUsecaseProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.loadAdIdUseCaseProvider = loadAdIdUseCaseProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthManager get() {
    // Each get() yields a new manager that has not started yet. init() must still be called to
    // load the ad id and refresh the session.
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(),
        clearUserContextUsecaseProvider.get(), sessionUseCaseProvider.get(), loadAdIdUseCaseProvider.get(),
        retrofitProvider.get());
  }

  public static AuthManager_Factory create(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<DataStore> dataStoreProvider, Provider<ClearUserContextUsecase> clearUserContextUsecaseProvider,
      Provider<SessionUseCase> sessionUseCaseProvider, Provider<LoadAdIdUseCase> loadAdIdUseCaseProvider,
      Provider<Retrofit> retrofitProvider) {
    return new AuthManager_Factory(contextProvider, appIdProvider, dataStoreProvider, clearUserContextUsecaseProvider,
        sessionUseCaseProvider, loadAdIdUseCaseProvider, retrofitProvider);
  }

  /**
   * The argument order matches the AuthManager constructor, where the data store becomes the
   * manager's cache.
   */
  public static AuthManager newInstance(Context context, String appId, DataStore dataStore,
      ClearUserContextUsecase clearUserContextUsecase, SessionUseCase sessionUseCase,
      LoadAdIdUseCase loadAdIdUseCase, Retrofit retrofit) {
    return new AuthManager(context, appId, dataStore, clearUserContextUsecase, sessionUseCase, loadAdIdUseCase, retrofit);
  }
}
