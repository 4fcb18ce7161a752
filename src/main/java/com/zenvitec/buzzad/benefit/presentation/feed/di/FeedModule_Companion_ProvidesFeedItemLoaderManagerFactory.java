/*
 * Adapts the module's FeedItemLoaderManager provider method to a Factory. get() reads a
 * UnitManager from the wrapped Provider and delegates to the static method, which rejects null.
 * This factory creates a new loader on every get(). The component shares one loader only because
 * it wraps this factory in DoubleCheck.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory implements Factory<FeedItemLoaderManager> {
  public final Provider<UnitManager> unitManagerProvider;

  public FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory(
      Provider<UnitManager> unitManagerProvider) {
    this.unitManagerProvider = unitManagerProvider;
  }

  @Override
  public FeedItemLoaderManager get() {
    // No caching is done here. Sharing depends on the caller memoizing this factory.
    return providesFeedItemLoaderManager(unitManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory create(
      Provider<UnitManager> unitManagerProvider) {
    return new FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory(unitManagerProvider);
  }

  public static FeedItemLoaderManager providesFeedItemLoaderManager(UnitManager unitManager) {
    FeedItemLoaderManager feedItemLoaderManager = FeedModule.Companion.providesFeedItemLoaderManager(unitManager);
    // A null loader from the module is turned into an immediate NullPointerException with a fixed
    // message.
    Objects.requireNonNull(feedItemLoaderManager, "Cannot return null from a non-@Nullable @Provides method");
    return feedItemLoaderManager;
  }
}
