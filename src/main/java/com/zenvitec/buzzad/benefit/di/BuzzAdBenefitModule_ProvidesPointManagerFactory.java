/*
 * Supplies the PointManager for Dagger: get() resolves the BuzzAdBenefitBaseComponent from its
 * provider on every call and passes it to BuzzAdBenefitModule.INSTANCE.providesPointManager.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.point.PointManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesPointManagerFactory implements Factory<PointManager> {
  public final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesPointManagerFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public PointManager get() {
    return providesPointManager(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesPointManagerFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesPointManagerFactory(componentProvider);
  }

  public static PointManager providesPointManager(BuzzAdBenefitBaseComponent component) {
    // Unlike the other component-based factories here, the module's result is returned as is, with
    // no requireNonNull check, so a null PointManager reaches the injection site.
    return BuzzAdBenefitModule.INSTANCE.providesPointManager(component);
  }
}
