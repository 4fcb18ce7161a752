/*
 * Adapts the module's FeedEventTracker provider method to a Factory. get() reads the user id from
 * the wrapped Provider and delegates to the static method, which the component also calls directly
 * with its stored userId. Either path throws if the module returns null.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvideFeedEventTrackerFactory implements Factory<FeedEventTracker> {
  public final Provider<String> stringProvider;

  public FeedModule_Companion_ProvideFeedEventTrackerFactory(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public FeedEventTracker get() {
    // The String provider is read again on every get(), so each call yields a new tracker.
    return provideFeedEventTracker(stringProvider.get());
  }

  public static FeedModule_Companion_ProvideFeedEventTrackerFactory create(
      Provider<String> stringProvider) {
    return new FeedModule_Companion_ProvideFeedEventTrackerFactory(stringProvider);
  }

  public static FeedEventTracker provideFeedEventTracker(String userId) {
    FeedEventTracker tracker = FeedModule.Companion.provideFeedEventTracker(userId);
    // Converts a null from the module into an immediate NullPointerException with this fixed
    // message.
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
