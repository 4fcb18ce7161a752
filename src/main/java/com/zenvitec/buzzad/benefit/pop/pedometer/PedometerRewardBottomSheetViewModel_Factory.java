/*
 * Supplies PedometerRewardBottomSheetViewModel objects for Dagger: get() reads a PedometerConfig
 * from the stored provider and passes it to newInstance, which calls the constructor. No fields
 * are injected afterwards.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PedometerRewardBottomSheetViewModel_Factory implements Factory<PedometerRewardBottomSheetViewModel> {
  public final Provider<PedometerConfig> pedometerConfigProvider;

  public PedometerRewardBottomSheetViewModel_Factory(Provider<PedometerConfig> pedometerConfigProvider) {
    this.pedometerConfigProvider = pedometerConfigProvider;
  }

  /**
   * Each call asks the provider again and constructs a new view model.
   */
  @Override
  public PedometerRewardBottomSheetViewModel get() {
    return newInstance(pedometerConfigProvider.get());
  }

  public static PedometerRewardBottomSheetViewModel_Factory create(
      Provider<PedometerConfig> pedometerConfigProvider) {
    return new PedometerRewardBottomSheetViewModel_Factory(pedometerConfigProvider);
  }

  public static PedometerRewardBottomSheetViewModel newInstance(
      PedometerConfig pedometerConfig) {
    return new PedometerRewardBottomSheetViewModel(pedometerConfig);
  }
}
