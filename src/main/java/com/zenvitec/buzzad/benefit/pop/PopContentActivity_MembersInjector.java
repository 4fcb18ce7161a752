/*
 * Fills the dependency fields of a PopContentActivity. It keeps one javax.inject Provider per
 * dependency; injectMembers asks each provider for a value and passes it to a static helper that
 * assigns it straight to the matching activity field. The helpers are public and static, so a
 * single field can also be set on its own. create only forwards its arguments to the constructor.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

public final class PopContentActivity_MembersInjector implements dagger.MembersInjector<PopContentActivity> {
  public final javax.inject.Provider<PopConfig> popConfigProvider;

  public final javax.inject.Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public final javax.inject.Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  public final javax.inject.Provider<PopEventTracker> popEventTrackerProvider;

  /**
   * A plain String provider. Its value is told apart from other strings by the PopUnitId qualifier
   * on injectPopUnitId.
   */
  public final javax.inject.Provider<String> popUnitIdProvider;

  public final javax.inject.Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final javax.inject.Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider;

  /**
   * Supplies an SdkFeedGame; injectBuzzRoulette stores it in the activity's sdkFeedGame field.
   */
  public final javax.inject.Provider<SdkFeedGame> buzzRouletteProvider;

  public final javax.inject.Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider;

  /**
   * Only stores the providers and never calls get, so no dependency is created until injectMembers
   * runs.
   */
  public PopContentActivity_MembersInjector(javax.inject.Provider<PopConfig> popConfigProvider,
      javax.inject.Provider<PedometerStateUseCase> pedometerStateUseCaseProvider,
      javax.inject.Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      javax.inject.Provider<PopEventTracker> popEventTrackerProvider,
      javax.inject.Provider<String> popUnitIdProvider,
      javax.inject.Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      javax.inject.Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      javax.inject.Provider<SdkFeedGame> buzzRouletteProvider,
      javax.inject.Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    this.popConfigProvider = popConfigProvider;
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
    this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.popUnitIdProvider = popUnitIdProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.overlayPermissionUseCaseProvider = overlayPermissionUseCaseProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider;
  }

  public static dagger.MembersInjector<PopContentActivity> create(
      javax.inject.Provider<PopConfig> popConfigProvider,
      javax.inject.Provider<PedometerStateUseCase> pedometerStateUseCaseProvider,
      javax.inject.Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      javax.inject.Provider<PopEventTracker> popEventTrackerProvider,
      javax.inject.Provider<String> popUnitIdProvider,
      javax.inject.Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      javax.inject.Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      javax.inject.Provider<SdkFeedGame> buzzRouletteProvider,
      javax.inject.Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    return new PopContentActivity_MembersInjector(popConfigProvider, pedometerStateUseCaseProvider, pottoStateUseCaseProvider, popEventTrackerProvider, popUnitIdProvider, feedViewModelFactoryProvider, overlayPermissionUseCaseProvider, buzzRouletteProvider, toolbarMenuFactoryProvider);
  }

  @Override
  public void injectMembers(PopContentActivity instance) {
    // Calls get on each provider once per injection, in this fixed order; whether a call returns a
    // shared or a new object depends on the provider's binding. If a provider throws, the fields
    // after it stay unset.
    injectPopConfig(instance, popConfigProvider.get());
    injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
    injectPottoStateUseCase(instance, pottoStateUseCaseProvider.get());
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectPopUnitId(instance, popUnitIdProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectOverlayPermissionUseCase(instance, overlayPermissionUseCaseProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectToolbarMenuFactory(instance, toolbarMenuFactoryProvider.get());
  }

  public static void injectPopConfig(PopContentActivity instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectPedometerStateUseCase(PopContentActivity instance,
      PedometerStateUseCase pedometerStateUseCase) {
    instance.pedometerStateUseCase = pedometerStateUseCase;
  }

  public static void injectPottoStateUseCase(PopContentActivity instance,
      PottoStateUseCase pottoStateUseCase) {
    instance.pottoStateUseCase = pottoStateUseCase;
  }

  public static void injectPopEventTracker(PopContentActivity instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  /**
   * The PopUnitId qualifier marks this string as the Pop unit id.
   */
  @PopUnitId
  public static void injectPopUnitId(PopContentActivity instance, String unitId) {
    instance.unitId = unitId;
  }

  public static void injectFeedViewModelFactory(PopContentActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectOverlayPermissionUseCase(PopContentActivity instance,
      OverlayPermissionUseCase overlayPermissionUseCase) {
    instance.overlayPermissionUseCase = overlayPermissionUseCase;
  }

  /**
   * The parameter name differs from the field it sets, sdkFeedGame.
   */
  public static void injectBuzzRoulette(PopContentActivity instance, SdkFeedGame buzzRoulette) {
    instance.sdkFeedGame = buzzRoulette;
  }

  public static void injectToolbarMenuFactory(PopContentActivity instance,
      FeedToolbarMenuFactory feedToolbarMenuFactory) {
    instance.feedToolbarMenuFactory = feedToolbarMenuFactory;
  }
}
