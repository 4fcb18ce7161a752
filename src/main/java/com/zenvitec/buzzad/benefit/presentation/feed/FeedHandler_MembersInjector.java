/*
 * Writes dependencies into an existing FeedHandler from seven providers. injectMembers asks the
 * providers in a fixed order and passes each value to a static setter, and six of those setters
 * store their value in a FeedHandler field. The static setters are public so that
 * FeedHandler_Factory can reuse them after it has called the FeedHandler constructor, without
 * creating an injector object.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedHandler_MembersInjector implements MembersInjector<FeedHandler> {
  public final Provider<FeedConfig> feedConfigProvider;

  /**
   * Named remoteConfigServiceProvider here, but passed to injectFeedRemoteConfigService, which
   * sets the feedRemoteConfigService field.
   */
  public final Provider<FeedRemoteConfigService> remoteConfigServiceProvider;

  public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public final Provider<UnitManager> unitManagerProvider;

  public final Provider<String> appIdProvider;

  public final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  public FeedHandler_MembersInjector(Provider<FeedConfig> feedConfigProvider,
      Provider<FeedRemoteConfigService> remoteConfigServiceProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
  }

  /**
   * Arguments must follow the constructor's order. appIdProvider is the only String provider here,
   * and every other parameter type differs, so a mix-up fails to compile.
   */
  public static MembersInjector<FeedHandler> create(Provider<FeedConfig> feedConfigProvider,
      Provider<FeedRemoteConfigService> remoteConfigServiceProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider) {
    return new FeedHandler_MembersInjector(feedConfigProvider, remoteConfigServiceProvider, privacyPolicyManagerProvider, unitManagerProvider, appIdProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedHandler instance) {
    // Each provider is asked once per call in this order. If one throws, the earlier fields are
    // already overwritten and the later ones keep their old values. Repeating the call swaps every
    // stored dependency for whatever the providers now return.
    injectFeedConfig(instance, feedConfigProvider.get());
    injectFeedRemoteConfigService(instance, remoteConfigServiceProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectUnitManager(instance, unitManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
  }

  public static void injectFeedConfig(FeedHandler instance, FeedConfig feedConfig) {
    // Each storing setter does a bare assignment with no null check, so a null value clears the
    // field.
    instance.feedConfig = feedConfig;
  }

  public static void injectFeedRemoteConfigService(FeedHandler instance,
      FeedRemoteConfigService feedRemoteConfigService) {
    instance.feedRemoteConfigService = feedRemoteConfigService;
  }

  public static void injectPrivacyPolicyManager(FeedHandler instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectUnitManager(FeedHandler instance, UnitManager unitManager) {
    instance.unitManager = unitManager;
  }

  // The app id is not stored on the handler; only the instance is checked.
  @AppId
  public static void injectAppId(FeedHandler instance, String appId) {
    // Throws NullPointerException when instance is null. The appId argument is never read, so any
    // string, null included, is accepted.
    Objects.requireNonNull(instance);
  }

  public static void injectFeedItemLoaderManager(FeedHandler instance,
      FeedItemLoaderManager feedItemLoaderManager) {
    // This and injectTotalRewardUseCase are called by FeedHandler_Factory.get() as its last two
    // steps, after the constructor has run.
    instance.feedItemLoaderManager = feedItemLoaderManager;
  }

  public static void injectTotalRewardUseCase(FeedHandler instance,
      TotalRewardUseCase totalRewardUseCase) {
    instance.totalRewardUseCase = totalRewardUseCase;
  }
}
