/*
 * Builds a FeedHandler in two stages. It first calls the four-argument constructor, then writes
 * seven more dependencies into the new object through the static setters of
 * FeedHandler_MembersInjector. Each of the eleven providers is kept in its own field and is asked
 * once per get() call. Several dependency types arrive twice, once for the constructor and once
 * for field injection. They come from separate providers, which the caller may or may not bind to
 * the same value.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedHandler_Factory implements Factory<FeedHandler> {
  /**
   * Feeds only the constructor. feedConfigProvider below feeds the feedConfig field, and the two
   * may return different objects.
   */
  public final Provider<FeedConfig> constructorConfigProvider;

  public final Provider<UnitManager> unitManagerProvider;

  /**
   * Both this and injectedAppIdProvider are plain String providers, so the compiler cannot tell
   * them apart. Swapping them in create or the constructor still compiles.
   */
  public final Provider<String> appIdProvider;

  public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public final Provider<FeedConfig> feedConfigProvider;

  public final Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider;

  public final Provider<PrivacyPolicyManager> injectedPrivacyPolicyManagerProvider;

  public final Provider<UnitManager> injectedUnitManagerProvider;

  public final Provider<String> injectedAppIdProvider;

  public final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  public FeedHandler_Factory(
      Provider<FeedConfig> constructorConfigProvider, Provider<UnitManager> unitManagerProvider,
      Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<PrivacyPolicyManager> injectedPrivacyPolicyManagerProvider,
      Provider<UnitManager> injectedUnitManagerProvider, Provider<String> injectedAppIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider) {
    this.constructorConfigProvider = constructorConfigProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.feedConfigProvider = feedConfigProvider;
    this.feedRemoteConfigServiceProvider = feedRemoteConfigServiceProvider;
    this.injectedPrivacyPolicyManagerProvider = injectedPrivacyPolicyManagerProvider;
    this.injectedUnitManagerProvider = injectedUnitManagerProvider;
    this.injectedAppIdProvider = injectedAppIdProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
  }

  @Override
  public FeedHandler get() {
    // The constructor runs first, and its four arguments are resolved left to right. Field
    // injection can only begin once the object exists.
    FeedHandler instance = newInstance(constructorConfigProvider.get(), unitManagerProvider.get(), appIdProvider.get(), privacyPolicyManagerProvider.get());
    // Runs after the constructor, so the feedConfig, privacyPolicyManager and unitManager fields
    // end up holding the values from the injected providers, whatever the constructor did with its
    // own arguments.
    FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfigProvider.get());
    FeedHandler_MembersInjector.injectFeedRemoteConfigService(instance, feedRemoteConfigServiceProvider.get());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, injectedPrivacyPolicyManagerProvider.get());
    FeedHandler_MembersInjector.injectUnitManager(instance, injectedUnitManagerProvider.get());
    FeedHandler_MembersInjector.injectAppId(instance, injectedAppIdProvider.get());
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
    // The instance is returned only after all seven setters have run. If any provider throws, the
    // exception propagates and no FeedHandler is handed out.
    return instance;
  }

  /**
   * Takes the providers in exactly the constructor's order. Positions with the same provider type
   * are told apart only by position: the two FeedConfig, UnitManager, PrivacyPolicyManager and
   * String pairs.
   */
  public static FeedHandler_Factory create(Provider<FeedConfig> constructorConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<PrivacyPolicyManager> injectedPrivacyPolicyManagerProvider,
      Provider<UnitManager> injectedUnitManagerProvider, Provider<String> injectedAppIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider) {
    return new FeedHandler_Factory(constructorConfigProvider, unitManagerProvider, appIdProvider, privacyPolicyManagerProvider, feedConfigProvider, feedRemoteConfigServiceProvider, injectedPrivacyPolicyManagerProvider, injectedUnitManagerProvider, injectedAppIdProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider);
  }

  /**
   * Builds a FeedHandler without any field injection. A caller using this directly gets an object
   * whose injected fields are still unset, unless it calls the FeedHandler_MembersInjector setters
   * itself.
   */
  public static FeedHandler newInstance(FeedConfig constructorConfig, UnitManager unitManager,
      String appId, PrivacyPolicyManager privacyPolicyManager) {
    return new FeedHandler(constructorConfig, unitManager, appId, privacyPolicyManager);
  }
}
