/*
 * Supplies a PointManager built from a Context and a BuzzAdBenefitCore by the base module's shared
 * INSTANCE. Its static method adds no null check, so whatever the module returns, null included,
 * reaches the caller.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.point.PointManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvidesPointManagerFactory implements Factory<PointManager> {
  public final Provider<Context> contextProvider;

  public final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitBaseModule_ProvidesPointManagerFactory(Provider<Context> contextProvider,
      Provider<BuzzAdBenefitCore> coreProvider) {
    this.contextProvider = contextProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public PointManager get() {
    // The context is fetched before the core because Java evaluates arguments left to right; both
    // are read afresh on every call.
    return providesPointManager(contextProvider.get(), coreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvidesPointManagerFactory create(
      Provider<Context> contextProvider, Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitBaseModule_ProvidesPointManagerFactory(contextProvider, coreProvider);
  }

  public static PointManager providesPointManager(Context context, BuzzAdBenefitCore core) {
    return BuzzAdBenefitBaseModule.INSTANCE.providesPointManager(context, core);
  }
}
