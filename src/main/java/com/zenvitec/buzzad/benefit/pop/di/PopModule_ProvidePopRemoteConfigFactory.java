/*
 * Supplies PopRemoteConfig to the Dagger graph by calling PopModule.providePopRemoteConfig, which
 * takes no dependencies, so the factory holds only the module.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.internal.Factory;

import java.util.Objects;

public final class PopModule_ProvidePopRemoteConfigFactory implements Factory<PopRemoteConfig> {
  public final PopModule module;

  public PopModule_ProvidePopRemoteConfigFactory(PopModule module) {
    this.module = module;
  }

  @Override
  public PopRemoteConfig get() {
    return providePopRemoteConfig(module);
  }

  public static PopModule_ProvidePopRemoteConfigFactory create(PopModule module) {
    return new PopModule_ProvidePopRemoteConfigFactory(module);
  }

  /**
   * A null config from the module raises NullPointerException here instead of reaching the classes
   * that inject it.
   */
  public static PopRemoteConfig providePopRemoteConfig(PopModule instance) {
    PopRemoteConfig config = instance.providePopRemoteConfig();
    Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
