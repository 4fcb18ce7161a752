/*
 * Turns the three session use cases into an ExternalAuthServiceApi for the component. get()
 * fetches one reset, one cache and one load use case from the held providers and forwards them to
 * the static proxy. The component also calls the proxy directly with use cases it built itself.
 * The proxy delegates to the module singleton and throws NullPointerException if the module
 * returns null.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class ExtauthModule_ProvideExternalAuthServiceApiFactory
        implements Factory<ExternalAuthServiceApi> {
  /**
   * The three providers are fixed at construction and read only in get().
   */
  public final Provider<ResetExternalAuthSessionUseCase> resetUseCaseProvider;

  public final Provider<CacheExternalAuthSessionUseCase> cacheUseCaseProvider;

  public final Provider<LoadExternalAuthSessionUseCase> loadUseCaseProvider;

  public ExtauthModule_ProvideExternalAuthServiceApiFactory(
      Provider<ResetExternalAuthSessionUseCase> resetUseCaseProvider,
      Provider<CacheExternalAuthSessionUseCase> cacheUseCaseProvider,
      Provider<LoadExternalAuthSessionUseCase> loadUseCaseProvider) {
    this.resetUseCaseProvider = resetUseCaseProvider;
    this.cacheUseCaseProvider = cacheUseCaseProvider;
    this.loadUseCaseProvider = loadUseCaseProvider;
  }

  @Override
  public ExternalAuthServiceApi get() {
    // The arguments are fetched in reset, cache, load order and passed by position, matching the
    // module method's parameters. Each parameter has a distinct type, so a mix-up fails to
    // compile.
    return provideExternalAuthServiceApi(
        resetUseCaseProvider.get(), cacheUseCaseProvider.get(), loadUseCaseProvider.get());
  }

  public static ExtauthModule_ProvideExternalAuthServiceApiFactory create(
          Provider<ResetExternalAuthSessionUseCase> resetUseCaseProvider,
          Provider<CacheExternalAuthSessionUseCase> cacheUseCaseProvider,
          Provider<LoadExternalAuthSessionUseCase> loadUseCaseProvider) {
    return new ExtauthModule_ProvideExternalAuthServiceApiFactory(
        resetUseCaseProvider, cacheUseCaseProvider, loadUseCaseProvider);
  }

  /** Proxies {@link ExtauthModule#provideExternalAuthServiceApi(ResetExternalAuthSessionUseCase, CacheExternalAuthSessionUseCase, LoadExternalAuthSessionUseCase)}. */
  public static ExternalAuthServiceApi provideExternalAuthServiceApi(
      ResetExternalAuthSessionUseCase reasuc,
      CacheExternalAuthSessionUseCase ceasuc,
      LoadExternalAuthSessionUseCase leasuc) {
    ExternalAuthServiceApi api = ExtauthModule.INSTANCE.provideExternalAuthServiceApi(reasuc, ceasuc, leasuc);
    // Enforces Dagger's rule that a provider method not marked nullable must never return null,
    // failing at this point rather than passing null on.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
