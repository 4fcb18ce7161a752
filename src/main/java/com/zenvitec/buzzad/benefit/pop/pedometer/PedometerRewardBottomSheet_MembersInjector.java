/*
 * Fills the viewModelFactory and pedometerConfig fields of an existing PedometerRewardBottomSheet
 * for Dagger. injectMembers reads each stored provider once and passes the values to the static
 * inject methods. Those methods assign the fields directly and can also be called on their own.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PedometerRewardBottomSheet_MembersInjector implements MembersInjector<PedometerRewardBottomSheet> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public final Provider<PedometerConfig> pedometerConfigProvider;

  public PedometerRewardBottomSheet_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pedometerConfigProvider = pedometerConfigProvider;
  }

  public static MembersInjector<PedometerRewardBottomSheet> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider) {
    return new PedometerRewardBottomSheet_MembersInjector(viewModelFactoryProvider, pedometerConfigProvider);
  }

  @Override
  public void injectMembers(PedometerRewardBottomSheet instance) {
    // The view-model factory is set before the pedometer config. Calling this again overwrites
    // both fields with what the providers return at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPedometerConfig(instance, pedometerConfigProvider.get());
  }

  public static void injectPedometerConfig(PedometerRewardBottomSheet instance,
      PedometerConfig pedometerConfig) {
    instance.pedometerConfig = pedometerConfig;
  }

  public static void injectViewModelFactory(PedometerRewardBottomSheet instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
