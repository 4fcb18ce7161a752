/*
 * Fills the five dependency fields of a FeedFullscreenActivity that already exists, so the
 * activity does not build these collaborators itself. The create method wraps five providers in an
 * injector. injectMembers then asks each provider once for a value and hands it to a matching
 * static setter, which writes one field of the activity. The static setters can also be called on
 * their own to set a single field without an injector object.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedFullscreenActivity_MembersInjector implements MembersInjector<FeedFullscreenActivity> {
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final Provider<AuthManager> authManagerProvider;

  /**
   * Supplies the SdkFeedGame that ends up in the activity's buzzRoulette field, so the provider
   * and field names differ from the type name.
   */
  public final Provider<SdkFeedGame> buzzRouletteProvider;

  public final Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider;

  public final Provider<FeedEventTracker> feedEventTrackerProvider;

  public FeedFullscreenActivity_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
  }

  /**
   * All five parameter types differ, so a mix-up in argument order fails to compile rather than
   * wiring the wrong dependency.
   */
  public static MembersInjector<FeedFullscreenActivity> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    return new FeedFullscreenActivity_MembersInjector(feedViewModelFactoryProvider, authManagerProvider, buzzRouletteProvider, toolbarMenuFactoryProvider, feedEventTrackerProvider);
  }

  @Override
  public void injectMembers(FeedFullscreenActivity instance) {
    // Writes happen in this fixed order, and each provider is asked once per call. If a provider
    // throws, the fields after it stay unset while the earlier ones keep their new values. Calling
    // injectMembers again replaces all five fields with whatever the providers return at that
    // moment.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectToolbarMenuFactory(instance, toolbarMenuFactoryProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedFullscreenActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    // Plain field write with no null check, so passing null leaves the field null.
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectAuthManager(FeedFullscreenActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBuzzRoulette(FeedFullscreenActivity instance,
      SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectToolbarMenuFactory(FeedFullscreenActivity instance,
      FeedToolbarMenuFactory toolbarMenuFactory) {
    instance.toolbarMenuFactory = toolbarMenuFactory;
  }

  public static void injectFeedEventTracker(FeedFullscreenActivity instance,
      FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }
}
