/*
 * Dagger factory that builds ShowPopUseCase from eight providers: the Android context, a unit id
 * string, a feed handler, a data store, the pop config, a custom preview message use case, a pop
 * interval policy and a privacy policy use case. Each get() reads all eight providers in
 * constructor order and hands the values to newInstance. The factory therefore holds no use case
 * itself, and every call makes a new ShowPopUseCase.
 */
package com.zenvitec.buzzad.benefit.pop.application;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowPopUseCase_Factory implements Factory<ShowPopUseCase> {
  public final Provider<Context> contextProvider;

  /**
   * Supplies the unit id given as the second constructor argument, the only plain String among the
   * dependencies.
   */
  public final Provider<String> unitIdProvider;

  public final Provider<FeedHandler> feedHandlerProvider;

  public final Provider<DataStore> dataStoreProvider;

  public final Provider<PopConfig> popConfigProvider;

  public final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;

  public final Provider<PopIntervalPolicy> popIntervalPolicyProvider;

  public final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  /**
   * Providers are stored but not resolved here, so no dependency is built until get() runs.
   */
  public ShowPopUseCase_Factory(Provider<Context> contextProvider, Provider<String> unitIdProvider,
      Provider<FeedHandler> feedHandlerProvider, Provider<DataStore> dataStoreProvider,
      Provider<PopConfig> popConfigProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<PopIntervalPolicy> popIntervalPolicyProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.unitIdProvider = unitIdProvider;
    this.feedHandlerProvider = feedHandlerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.popConfigProvider = popConfigProvider;
    this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
    this.popIntervalPolicyProvider = popIntervalPolicyProvider;
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
  }

  @Override
  public ShowPopUseCase get() {
    // Each provider is asked again here, so every call receives whatever each binding's own scope
    // yields.
    return newInstance(contextProvider.get(), unitIdProvider.get(), feedHandlerProvider.get(), dataStoreProvider.get(), popConfigProvider.get(), customPreviewMessageUseCaseProvider.get(), popIntervalPolicyProvider.get(), privacyPolicyUseCaseProvider.get());
  }

  /**
   * Static entry point that is equivalent to calling the constructor with the same eight
   * providers.
   */
  public static ShowPopUseCase_Factory create(Provider<Context> contextProvider,
      Provider<String> unitIdProvider, Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider, Provider<PopConfig> popConfigProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<PopIntervalPolicy> popIntervalPolicyProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    return new ShowPopUseCase_Factory(contextProvider, unitIdProvider, feedHandlerProvider, dataStoreProvider, popConfigProvider, customPreviewMessageUseCaseProvider, popIntervalPolicyProvider, privacyPolicyUseCaseProvider);
  }

  /**
   * Used by get(), and it can also be called directly with ready dependencies, bypassing the
   * providers.
   */
  public static ShowPopUseCase newInstance(Context context, String unitId, FeedHandler feedHandler,
      DataStore dataStore, PopConfig popConfig,
      CustomPreviewMessageUseCase customPreviewMessageUseCase,
      PopIntervalPolicy popIntervalPolicy, PrivacyPolicyUseCase privacyPolicyUseCase) {
    return new ShowPopUseCase(context, unitId, feedHandler, dataStore, popConfig, customPreviewMessageUseCase, popIntervalPolicy, privacyPolicyUseCase);
  }
}
