/*
 * Dagger factory that builds BuzzAdPop from four providers. get reads each provider on every call
 * and passes the values to newInstance, which calls the constructor. Each get therefore yields a
 * new BuzzAdPop, and any reuse has to come from outside this factory.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdPop_Factory implements Factory<BuzzAdPop> {
  public final Provider<Context> contextProvider;

  public final Provider<BuzzAdPopOptInManager> optInManagerProvider;

  public final Provider<PopConfig> configProvider;

  public final Provider<PopEventTracker> eventTrackerProvider;

  public BuzzAdPop_Factory(Provider<Context> contextProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<PopConfig> configProvider, Provider<PopEventTracker> eventTrackerProvider) {
    this.contextProvider = contextProvider;
    this.optInManagerProvider = optInManagerProvider;
    this.configProvider = configProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public BuzzAdPop get() {
    // Provider values are fetched in constructor argument order: context, opt-in manager, config,
    // tracker.
    return newInstance(contextProvider.get(), optInManagerProvider.get(), configProvider.get(), eventTrackerProvider.get());
  }

  public static BuzzAdPop_Factory create(Provider<Context> contextProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<PopConfig> configProvider, Provider<PopEventTracker> eventTrackerProvider) {
    return new BuzzAdPop_Factory(contextProvider, optInManagerProvider, configProvider, eventTrackerProvider);
  }

  /**
   * Builds directly from ready values without any provider; get delegates here so both paths
   * construct the object the same way.
   */
  public static BuzzAdPop newInstance(Context context, BuzzAdPopOptInManager optInManager,
      PopConfig config, PopEventTracker eventTracker) {
    return new BuzzAdPop(context, optInManager, config, eventTracker);
  }
}
