/*
 * Makes PopEventTracker instances for Dagger. get() reads both providers on every call and builds
 * a new tracker, so nothing is cached here. create() returns a new factory each time, while
 * newInstance() builds a tracker from given values without any provider.
 */
package com.zenvitec.buzzad.benefit.pop.bi;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PopEventTracker from the pop unit id and an attribute map builder.
 */
public final class PopEventTracker_Factory implements Factory<PopEventTracker> {
  private final Provider<String> unitIdProvider;

  private final Provider<AttributeMapBuilder> attributeMapBuilderProvider;

  public PopEventTracker_Factory(Provider<String> unitIdProvider,
      Provider<AttributeMapBuilder> attributeMapBuilderProvider) {
    this.unitIdProvider = unitIdProvider;
    this.attributeMapBuilderProvider = attributeMapBuilderProvider;
  }

  @Override
  public PopEventTracker get() {
    // Providers are read in constructor order: unit id first, then builder.
    return newInstance(unitIdProvider.get(), attributeMapBuilderProvider.get());
  }

  public static PopEventTracker_Factory create(Provider<String> unitIdProvider,
      Provider<AttributeMapBuilder> attributeMapBuilderProvider) {
    return new PopEventTracker_Factory(unitIdProvider, attributeMapBuilderProvider);
  }

  public static PopEventTracker newInstance(String unitId, AttributeMapBuilder attributeMapBuilder) {
    return new PopEventTracker(unitId, attributeMapBuilder);
  }
}
