/*
 * Dagger factory that builds BuzzAdBenefitCore from ten providers, one for each constructor
 * parameter. Nothing is read when the factory is built. Each get call asks every provider again
 * and calls the constructor, so whether two calls share anything depends on the providers. Because
 * the core's constructor stores its application context in a static field, each get also replaces
 * the context that the core's URL getters read.
 */
package com.zenvitec.buzzad.benefit.core;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher;
import com.zenvitec.lib.header.HeaderBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitCore_Factory implements Factory<BuzzAdBenefitCore> {
  /**
   * The providers are kept in the order of the core constructor's parameters, and get passes them
   * by position, so this order has to match the constructor's.
   */
  private final Provider<Context> contextProvider;
  private final Provider<String> appIdProvider;
  private final Provider<DataStore> dataStoreProvider;
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<VersionContext> versionContextProvider;
  private final Provider<GetUserContextUsecase> getUserContextUsecaseProvider;
  private final Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider;
  /**
   * Supplies the one dependency that the core keeps private; callers reach it only through the
   * core's header methods.
   */
  private final Provider<HeaderBuilder> headerBuilderProvider;
  private final Provider<CampaignEventDispatcher> campaignEventDispatcherProvider;
  private final Provider<VideoEventDispatcher> videoEventDispatcherProvider;

  public BuzzAdBenefitCore_Factory(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<DataStore> dataStoreProvider, Provider<AuthManager> authManagerProvider,
      Provider<VersionContext> versionContextProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider,
      Provider<HeaderBuilder> headerBuilderProvider,
      Provider<CampaignEventDispatcher> campaignEventDispatcherProvider,
      Provider<VideoEventDispatcher> videoEventDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.versionContextProvider = versionContextProvider;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
    this.setPointInfoUsecaseProvider = setPointInfoUsecaseProvider;
    this.headerBuilderProvider = headerBuilderProvider;
    this.campaignEventDispatcherProvider = campaignEventDispatcherProvider;
    this.videoEventDispatcherProvider = videoEventDispatcherProvider;
  }

  /**
   * Each provider is called once per get. Java evaluates arguments left to right, so the providers
   * run in parameter order.
   */
  @Override
  public BuzzAdBenefitCore get() {
    return new BuzzAdBenefitCore(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(),
        authManagerProvider.get(), versionContextProvider.get(), getUserContextUsecaseProvider.get(),
        setPointInfoUsecaseProvider.get(), headerBuilderProvider.get(), campaignEventDispatcherProvider.get(),
        videoEventDispatcherProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get.
   */
  public static BuzzAdBenefitCore_Factory create(Provider<Context> contextProvider, Provider<String> appIdProvider,
      Provider<DataStore> dataStoreProvider, Provider<AuthManager> authManagerProvider,
      Provider<VersionContext> versionContextProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider,
      Provider<HeaderBuilder> headerBuilderProvider,
      Provider<CampaignEventDispatcher> campaignEventDispatcherProvider,
      Provider<VideoEventDispatcher> videoEventDispatcherProvider) {
    return new BuzzAdBenefitCore_Factory(contextProvider, appIdProvider, dataStoreProvider, authManagerProvider,
        versionContextProvider, getUserContextUsecaseProvider, setPointInfoUsecaseProvider, headerBuilderProvider,
        campaignEventDispatcherProvider, videoEventDispatcherProvider);
  }
}
