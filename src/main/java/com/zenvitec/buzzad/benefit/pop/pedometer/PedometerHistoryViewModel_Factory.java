/*
 * Builds PedometerHistoryViewModel objects for Dagger in two steps. get() first constructs the
 * view model from a PedometerConfig, a PopEventTracker and a String passed as unitId. It then sets
 * the pedometerStateUseCase field through PedometerHistoryViewModel_MembersInjector. The view
 * model is returned only after both steps, so what get() hands back already has that field filled.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PedometerHistoryViewModel_Factory implements Factory<PedometerHistoryViewModel> {
  public final Provider<PedometerConfig> pedometerConfigProvider;

  public final Provider<PopEventTracker> popEventTrackerProvider;

  public final Provider<String> stringProvider;

  public final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerHistoryViewModel_Factory(Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> stringProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.stringProvider = stringProvider;
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  @Override
  public PedometerHistoryViewModel get() {
    // The String provider's value becomes the constructor's unitId argument. The three provider
    // calls follow the constructor's parameter order.
    PedometerHistoryViewModel instance = newInstance(pedometerConfigProvider.get(), popEventTrackerProvider.get(), stringProvider.get());
    PedometerHistoryViewModel_MembersInjector.injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
    return instance;
  }

  public static PedometerHistoryViewModel_Factory create(
      Provider<PedometerConfig> pedometerConfigProvider, Provider<PopEventTracker> popEventTrackerProvider,
      Provider<String> stringProvider, Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerHistoryViewModel_Factory(pedometerConfigProvider, popEventTrackerProvider, stringProvider, pedometerStateUseCaseProvider);
  }

  /**
   * Unlike get(), this leaves pedometerStateUseCase unset, and a caller using it must inject that
   * field itself.
   */
  public static PedometerHistoryViewModel newInstance(PedometerConfig pedometerConfig,
      PopEventTracker popEventTracker, String unitId) {
    return new PedometerHistoryViewModel(pedometerConfig, popEventTracker, unitId);
  }
}
