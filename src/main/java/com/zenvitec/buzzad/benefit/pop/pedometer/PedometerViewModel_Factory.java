/*
 * Builds PedometerViewModel objects for Dagger in two steps. get() constructs the view model from
 * a PedometerConfig, a PopEventTracker and a String used as unitId. It then sets the
 * pedometerStateUseCase field through PedometerViewModel_MembersInjector before returning the view
 * model.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PedometerViewModel_Factory implements Factory<PedometerViewModel> {
  public final Provider<PedometerConfig> pedometerConfigProvider;

  public final Provider<PopEventTracker> popEventTrackerProvider;

  /**
   * Its value is passed as the view model's unitId.
   */
  public final Provider<String> stringProvider;

  public final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerViewModel_Factory(Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> stringProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.stringProvider = stringProvider;
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  @Override
  public PedometerViewModel get() {
    // Provider values are fetched in constructor parameter order, and the String provider's value
    // lands in unitId. The use case provider is read only after construction.
    PedometerViewModel instance = newInstance(pedometerConfigProvider.get(), popEventTrackerProvider.get(), stringProvider.get());
    PedometerViewModel_MembersInjector.injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
    return instance;
  }

  public static PedometerViewModel_Factory create(Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> stringProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerViewModel_Factory(pedometerConfigProvider, popEventTrackerProvider, stringProvider, pedometerStateUseCaseProvider);
  }

  /**
   * Returns a view model whose pedometerStateUseCase is still unset, since only get() adds it.
   */
  public static PedometerViewModel newInstance(PedometerConfig pedometerConfig,
      PopEventTracker popEventTracker, String unitId) {
    return new PedometerViewModel(pedometerConfig, popEventTracker, unitId);
  }
}
