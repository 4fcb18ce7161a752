/*
 * Sets the popConfig field of a PedometerPopHeaderViewAdapter for Dagger. injectMembers reads the
 * stored PopConfig provider once and passes the value to the static injectPopConfig, which assigns
 * it directly.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.PopConfig;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PedometerPopHeaderViewAdapter_MembersInjector implements MembersInjector<PedometerPopHeaderViewAdapter> {
  public final Provider<PopConfig> popConfigProvider;

  public PedometerPopHeaderViewAdapter_MembersInjector(Provider<PopConfig> popConfigProvider) {
    this.popConfigProvider = popConfigProvider;
  }

  public static MembersInjector<PedometerPopHeaderViewAdapter> create(Provider<PopConfig> popConfigProvider) {
    return new PedometerPopHeaderViewAdapter_MembersInjector(popConfigProvider);
  }

  @Override
  public void injectMembers(PedometerPopHeaderViewAdapter instance) {
    injectPopConfig(instance, popConfigProvider.get());
  }

  /**
   * Can be called alone to set the field without a provider.
   */
  public static void injectPopConfig(PedometerPopHeaderViewAdapter instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }
}
