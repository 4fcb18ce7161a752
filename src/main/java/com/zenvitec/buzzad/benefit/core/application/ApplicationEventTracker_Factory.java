/*
 * Dagger factory for an ApplicationEventTracker that needs no dependencies. create always returns
 * the one shared factory in InstanceHolder, which the JVM builds on first access. Each get or
 * newInstance call constructs a new tracker.
 */
package com.zenvitec.buzzad.benefit.core.application;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationEventTracker_Factory implements Factory<ApplicationEventTracker> {
  @Override
  public ApplicationEventTracker get() {
    return newInstance();
  }

  public static ApplicationEventTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationEventTracker newInstance() {
    return new ApplicationEventTracker();
  }

  public static final class InstanceHolder {
    public static final ApplicationEventTracker_Factory INSTANCE = new ApplicationEventTracker_Factory();
  }
}
