/*
 * Dagger factory for AttributeMapBuilderImpl. It holds no state, so one shared INSTANCE serves
 * every create() call.
 */
package com.zenvitec.buzzad.benefit.pop.bi;

import dagger.internal.Factory;

/**
 * AttributeMapBuilderImpl has no dependencies: every get() returns a new instance.
 */
public final class AttributeMapBuilderImpl_Factory implements Factory<AttributeMapBuilderImpl> {
  private static final AttributeMapBuilderImpl_Factory INSTANCE = new AttributeMapBuilderImpl_Factory();

  @Override
  public AttributeMapBuilderImpl get() {
    return newInstance();
  }

  public static AttributeMapBuilderImpl_Factory create() {
    return INSTANCE;
  }

  /**
   * get() delegates here.
   */
  public static AttributeMapBuilderImpl newInstance() {
    return new AttributeMapBuilderImpl();
  }
}
