/*
 * Dagger members injector for FeedBottomSheetDialogFragment that sets three fields: the view model
 * factory, an SdkFeedGame kept in the buzzRoulette field, and a FeedEventTracker. create or the
 * constructor stores the providers. Each injectMembers call then pulls one fresh value from each
 * provider and hands it to the matching static setter, which assigns the fragment's field
 * directly. Those fields therefore have to stay visible to this package.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetDialogFragment_MembersInjector implements MembersInjector<FeedBottomSheetDialogFragment> {
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  /**
   * Supplies the SdkFeedGame that ends up in the fragment's buzzRoulette field.
   */
  public final Provider<SdkFeedGame> buzzRouletteProvider;

  public final Provider<FeedEventTracker> feedEventTrackerProvider;

  public FeedBottomSheetDialogFragment_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
  }

  public static MembersInjector<FeedBottomSheetDialogFragment> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    return new FeedBottomSheetDialogFragment_MembersInjector(feedViewModelFactoryProvider, buzzRouletteProvider, feedEventTrackerProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetDialogFragment instance) {
    // The fields are filled in a fixed order (factory, game, tracker), with one provider call each
    // per injection.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
  }

  public static void injectFeedViewModelFactory(
      FeedBottomSheetDialogFragment instance, FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  /**
   * The static setters can also be called alone, to set one field without going through the
   * providers.
   */
  public static void injectBuzzRoulette(FeedBottomSheetDialogFragment instance,
      SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectFeedEventTracker(FeedBottomSheetDialogFragment instance,
      FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }
}
