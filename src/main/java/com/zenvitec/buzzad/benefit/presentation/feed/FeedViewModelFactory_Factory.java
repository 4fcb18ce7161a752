/*
 * Builds a FeedViewModelFactory from nine dependencies, each held behind its own provider. get()
 * resolves every provider once, in the order of the constructor's parameters, and passes the
 * results to newInstance, so a new factory object is created on each call. create is the static
 * entry point that wraps the providers. newInstance builds the object directly when the values are
 * already at hand.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedViewModelFactory_Factory implements Factory<FeedViewModelFactory> {
  /**
   * The nine provider fields keep the constructor's parameter order, and get() and create follow
   * that order as well.
   */
  public final Provider<Context> contextProvider;

  public final Provider<FeedConfig> feedConfigProvider;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  public final Provider<PointManager> pointManagerProvider;

  public final Provider<BaseRewardUseCase> baseRewardUseCaseProvider;

  /**
   * FeedItemLoaderManager, TotalRewardUseCase and FeedRemoteConfigService also feed FeedHandler
   * through FeedHandler_Factory. Whether both receive the same objects depends on how their
   * providers are bound.
   */
  public final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  public final Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider;

  public FeedViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<FeedConfig> feedConfigProvider, Provider<AuthManager> authManagerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider,
      Provider<PointManager> pointManagerProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider) {
    this.contextProvider = contextProvider;
    this.feedConfigProvider = feedConfigProvider;
    this.authManagerProvider = authManagerProvider;
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
    this.pointManagerProvider = pointManagerProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.feedRemoteConfigServiceProvider = feedRemoteConfigServiceProvider;
  }

  @Override
  public FeedViewModelFactory get() {
    // Every dependency is fetched before the constructor runs. If any provider fails, no
    // FeedViewModelFactory is built, and the providers after the failing one are not called.
    return newInstance(contextProvider.get(), feedConfigProvider.get(), authManagerProvider.get(), privacyPolicyUseCaseProvider.get(), pointManagerProvider.get(), baseRewardUseCaseProvider.get(), feedItemLoaderManagerProvider.get(), totalRewardUseCaseProvider.get(), feedRemoteConfigServiceProvider.get());
  }

  /**
   * All nine parameter types differ, so a mix-up in argument order fails to compile rather than
   * wiring the wrong dependency.
   */
  public static FeedViewModelFactory_Factory create(Provider<Context> contextProvider,
      Provider<FeedConfig> feedConfigProvider, Provider<AuthManager> authManagerProvider,
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider,
      Provider<PointManager> pointManagerProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider) {
    return new FeedViewModelFactory_Factory(contextProvider, feedConfigProvider, authManagerProvider, privacyPolicyUseCaseProvider, pointManagerProvider, baseRewardUseCaseProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider, feedRemoteConfigServiceProvider);
  }

  public static FeedViewModelFactory newInstance(Context context, FeedConfig feedConfig,
      AuthManager authManager, PrivacyPolicyUseCase privacyPolicyUseCase,
      PointManager pointManager, BaseRewardUseCase baseRewardUseCase,
      FeedItemLoaderManager feedItemLoaderManager, TotalRewardUseCase totalRewardUseCase,
      FeedRemoteConfigService feedRemoteConfigService) {
    // Passes the values on unchanged and in the same order, and any null is handed to the
    // FeedViewModelFactory constructor as it is.
    return new FeedViewModelFactory(context, feedConfig, authManager, privacyPolicyUseCase, pointManager, baseRewardUseCase, feedItemLoaderManager, totalRewardUseCase, feedRemoteConfigService);
  }
}
