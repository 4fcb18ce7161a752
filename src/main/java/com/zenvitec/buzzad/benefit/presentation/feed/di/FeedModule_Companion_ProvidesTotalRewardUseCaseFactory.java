/*
 * Adapts the module's TotalRewardUseCase provider method to a Factory over two Providers. get()
 * reads a FeedConfig and a FeedItemLoaderManager on every call and passes both to the static
 * method. The static method calls FeedModule.Companion and rejects a null result.
 * DaggerFeedComponent calls the static method directly with its stored config and the memoized
 * loader. Each request therefore gets a new use case, while all of them wrap the same loader
 * instance.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidesTotalRewardUseCaseFactory implements Factory<TotalRewardUseCase> {
  public final Provider<FeedConfig> feedConfigProvider;

  public final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public FeedModule_Companion_ProvidesTotalRewardUseCaseFactory(
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public TotalRewardUseCase get() {
    // Both providers are read again on each call. The use case is new each time, but the loader is
    // shared if the loader provider is memoized.
    return providesTotalRewardUseCase(feedConfigProvider.get(), feedItemLoaderManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesTotalRewardUseCaseFactory create(
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    return new FeedModule_Companion_ProvidesTotalRewardUseCaseFactory(feedConfigProvider, feedItemLoaderManagerProvider);
  }

  public static TotalRewardUseCase providesTotalRewardUseCase(FeedConfig feedConfig,
      FeedItemLoaderManager feedItemLoaderManager) {
    TotalRewardUseCase totalRewardUseCase = FeedModule.Companion.providesTotalRewardUseCase(feedConfig, feedItemLoaderManager);
    // A null use case from the module throws here, so callers never receive null.
    Objects.requireNonNull(totalRewardUseCase, "Cannot return null from a non-@Nullable @Provides method");
    return totalRewardUseCase;
  }
}
