/*
 * Exposes ConfigModule.provideConfigServiceApi as a factory. The static method calls the module on
 * every use and throws if it returns null, and get delegates to it.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.config.api.ConfigServiceApi;

import dagger.internal.Factory;

import java.util.Objects;

public final class ConfigModule_ProvideConfigServiceApiFactory implements Factory<ConfigServiceApi> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigServiceApiFactory(ConfigModule module) {
    this.module = module;
  }

  /**
   * Static so the generated component can call it with just the module, without creating a factory
   * object first.
   */
  public static ConfigServiceApi provideConfigServiceApi(ConfigModule instance) {
    ConfigServiceApi configServiceApi = instance.provideConfigServiceApi();
    return Objects.requireNonNull(configServiceApi, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigServiceApi get() {
    return provideConfigServiceApi(module);
  }

  public static ConfigModule_ProvideConfigServiceApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigServiceApiFactory(module);
  }
}
