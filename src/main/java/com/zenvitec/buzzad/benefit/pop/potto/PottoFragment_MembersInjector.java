/*
 * Fills the two injectable fields of a PottoFragment, its event tracker and its view-model
 * factory, for Dagger. create wraps the two providers. injectMembers asks each provider for a
 * value on every call, the tracker first and then the factory. It hands each value to the matching
 * static setter, which writes straight into the fragment field, so those fields must be visible
 * from this package.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PottoFragment_MembersInjector implements MembersInjector<PottoFragment> {
  public final Provider<PopEventTracker> popEventTrackerProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PottoFragment_MembersInjector(Provider<PopEventTracker> popEventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PottoFragment instance) {
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<PottoFragment> create(Provider<PopEventTracker> popEventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PottoFragment_MembersInjector(popEventTrackerProvider, viewModelFactoryProvider);
  }

  /**
   * This is static, so a component can set the field without building an injector. No null check
   * is made before the value is stored.
   */
  public static void injectPopEventTracker(PottoFragment instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  public static void injectViewModelFactory(PottoFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
