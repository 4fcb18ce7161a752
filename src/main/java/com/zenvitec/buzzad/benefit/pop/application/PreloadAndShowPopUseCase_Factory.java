/*
 * Dagger factory that builds PreloadAndShowPopUseCase from four providers: a feed handler, a
 * ShowPopUseCase, a pop event tracker and an opt-in manager. create wraps the providers in a
 * factory. Each get() call asks every provider for a value and passes them to newInstance, which
 * calls the constructor in the same order. Whether those values are shared or fresh depends on how
 * each provider is bound.
 */
package com.zenvitec.buzzad.benefit.pop.application;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadAndShowPopUseCase_Factory implements Factory<PreloadAndShowPopUseCase> {
  public final Provider<FeedHandler> feedHandlerProvider;

  public final Provider<ShowPopUseCase> showPopUseCaseProvider;

  public final Provider<PopEventTracker> popEventTrackerProvider;

  public final Provider<BuzzAdPopOptInManager> optInManagerProvider;

  public PreloadAndShowPopUseCase_Factory(Provider<FeedHandler> feedHandlerProvider,
      Provider<ShowPopUseCase> showPopUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider) {
    this.feedHandlerProvider = feedHandlerProvider;
    this.showPopUseCaseProvider = showPopUseCaseProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.optInManagerProvider = optInManagerProvider;
  }

  @Override
  public PreloadAndShowPopUseCase get() {
    // Providers are read on every call, so no use case is cached here.
    return newInstance(feedHandlerProvider.get(), showPopUseCaseProvider.get(), popEventTrackerProvider.get(), optInManagerProvider.get());
  }

  public static PreloadAndShowPopUseCase_Factory create(
      Provider<FeedHandler> feedHandlerProvider, Provider<ShowPopUseCase> showPopUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider) {
    return new PreloadAndShowPopUseCase_Factory(feedHandlerProvider, showPopUseCaseProvider, popEventTrackerProvider, optInManagerProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the use case without going
   * through providers.
   */
  public static PreloadAndShowPopUseCase newInstance(FeedHandler feedHandler,
      ShowPopUseCase showPopUseCase, PopEventTracker popEventTracker,
      BuzzAdPopOptInManager optInManager) {
    return new PreloadAndShowPopUseCase(feedHandler, showPopUseCase, popEventTracker, optInManager);
  }
}
