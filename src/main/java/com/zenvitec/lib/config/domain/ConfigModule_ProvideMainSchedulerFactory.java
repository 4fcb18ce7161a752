/*
 * Turns ConfigModule.provideMainScheduler into a factory whose get calls the module again each
 * time and refuses a null scheduler.
 */
package com.zenvitec.lib.config.domain;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.util.Objects;

public final class ConfigModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final ConfigModule module;

  public ConfigModule_ProvideMainSchedulerFactory(ConfigModule module) {
    this.module = module;
  }

  public static Scheduler provideMainScheduler(ConfigModule instance) {
    Scheduler scheduler = instance.provideMainScheduler();
    // Throws NullPointerException when the module returns null, so consumers never receive a
    // missing scheduler.
    return Objects.requireNonNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static ConfigModule_ProvideMainSchedulerFactory create(ConfigModule module) {
    return new ConfigModule_ProvideMainSchedulerFactory(module);
  }
}
