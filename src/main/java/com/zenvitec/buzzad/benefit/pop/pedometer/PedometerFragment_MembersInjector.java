/*
 * Fills the three injected fields of an existing PedometerFragment for Dagger. injectMembers
 * fetches one value from each stored provider and hands it to the matching static inject method,
 * which assigns the field directly. Those static methods can also be called alone to set a single
 * field.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PedometerFragment_MembersInjector implements MembersInjector<PedometerFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public final Provider<PedometerConfig> pedometerConfigProvider;

  public final Provider<PopConfig> popConfigProvider;

  public PedometerFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider, Provider<PopConfig> popConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popConfigProvider = popConfigProvider;
  }

  public static MembersInjector<PedometerFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider, Provider<PopConfig> popConfigProvider) {
    return new PedometerFragment_MembersInjector(viewModelFactoryProvider, pedometerConfigProvider, popConfigProvider);
  }

  @Override
  public void injectMembers(PedometerFragment instance) {
    // Fields are set in the order view-model factory, pedometer config, pop config. Each provider
    // is asked once per injectMembers call, so calling it twice on one fragment replaces all three
    // fields with whatever the providers return at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPedometerConfig(instance, pedometerConfigProvider.get());
    injectPopConfig(instance, popConfigProvider.get());
  }

  public static void injectPedometerConfig(PedometerFragment instance,
      PedometerConfig pedometerConfig) {
    instance.pedometerConfig = pedometerConfig;
  }

  public static void injectPopConfig(PedometerFragment instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectViewModelFactory(PedometerFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
