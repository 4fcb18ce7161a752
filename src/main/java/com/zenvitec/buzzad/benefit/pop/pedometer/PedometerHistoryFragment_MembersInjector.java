/*
 * Fills the viewModelFactory, pedometerConfig and popConfig fields of an existing
 * PedometerHistoryFragment for Dagger. injectMembers reads one value from each stored provider and
 * passes it to the matching static inject method, which assigns the field directly. Those static
 * methods also let a caller set one field alone.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PedometerHistoryFragment_MembersInjector implements MembersInjector<PedometerHistoryFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public final Provider<PedometerConfig> pedometerConfigProvider;

  public final Provider<PopConfig> popConfigProvider;

  public PedometerHistoryFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider, Provider<PopConfig> popConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popConfigProvider = popConfigProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers only see injectMembers.
   */
  public static MembersInjector<PedometerHistoryFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider, Provider<PopConfig> popConfigProvider) {
    return new PedometerHistoryFragment_MembersInjector(viewModelFactoryProvider, pedometerConfigProvider, popConfigProvider);
  }

  @Override
  public void injectMembers(PedometerHistoryFragment instance) {
    // The order is view-model factory, pedometer config, then pop config. Every call reads all
    // three providers again and overwrites the fields with whatever they return at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPedometerConfig(instance, pedometerConfigProvider.get());
    injectPopConfig(instance, popConfigProvider.get());
  }

  public static void injectPedometerConfig(PedometerHistoryFragment instance,
      PedometerConfig pedometerConfig) {
    instance.pedometerConfig = pedometerConfig;
  }

  public static void injectPopConfig(PedometerHistoryFragment instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectViewModelFactory(PedometerHistoryFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
