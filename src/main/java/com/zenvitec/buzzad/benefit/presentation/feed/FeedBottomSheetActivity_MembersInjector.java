/*
 * Dagger members injector that fills FeedBottomSheetActivity's feedViewModelFactory and
 * authManager fields after the activity is constructed. injectMembers pulls one value from each
 * provider and passes it to the matching static setter. Each setter assigns the field directly, so
 * both fields must be visible to this package.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetActivity_MembersInjector implements MembersInjector<FeedBottomSheetActivity> {
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final Provider<AuthManager> authManagerProvider;

  public FeedBottomSheetActivity_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<FeedBottomSheetActivity> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FeedBottomSheetActivity_MembersInjector(feedViewModelFactoryProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetActivity instance) {
    // Each provider is queried once per injectMembers call, the view model factory first and then
    // the auth manager.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * Being static, the setters let a component set a single field without creating an injector
   * instance.
   */
  public static void injectFeedViewModelFactory(
      FeedBottomSheetActivity instance, FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectAuthManager(FeedBottomSheetActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
