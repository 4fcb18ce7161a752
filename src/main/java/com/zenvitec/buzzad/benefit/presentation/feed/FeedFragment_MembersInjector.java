/*
 * Dagger members injector that fills FeedFragment's injectable fields from five providers.
 * injectMembers calls get() once on each provider, in order privacy policy manager, app id, opt-in
 * command, event tracker and view-model factory, and hands each value to a static inject method;
 * four of these write the matching public field on the fragment.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public final Provider<String> appIdProvider;

  public final Provider<OptInAndShowCommand> optInAndShowCommandProvider;

  public final Provider<FeedEventTracker> eventTrackerProvider;

  public final Provider<FeedViewModelFactory> viewModelFactoryProvider;

  public FeedFragment_MembersInjector(
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> eventTrackerProvider,
      Provider<FeedViewModelFactory> viewModelFactoryProvider) {
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.appIdProvider = appIdProvider;
    this.optInAndShowCommandProvider = optInAndShowCommandProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<FeedFragment> create(
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<String> appIdProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider,
      Provider<FeedEventTracker> eventTrackerProvider,
      Provider<FeedViewModelFactory> viewModelFactoryProvider) {
    return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider, optInAndShowCommandProvider, eventTrackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectOptInAndShowPopCommand(instance, optInAndShowCommandProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
    injectFeedViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @AppId
  public static void injectAppId(FeedFragment instance, String appId) {
    // Checks only that instance is non-null.
    Objects.requireNonNull(instance);
  }

  public static void injectEventTracker(FeedFragment instance, FeedEventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * The factory written here is what FeedFragment's init and tab wiring check before doing any
   * setup.
   */
  public static void injectFeedViewModelFactory(FeedFragment instance,
      FeedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOptInAndShowPopCommand(FeedFragment instance,
      OptInAndShowCommand optInAndShowCommand) {
    instance.optInAndShowCommand = optInAndShowCommand;
  }

  public static void injectPrivacyPolicyManager(FeedFragment instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }
}
