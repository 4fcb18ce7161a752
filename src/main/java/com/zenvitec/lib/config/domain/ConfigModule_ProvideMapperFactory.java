/*
 * Delegates to ConfigModule.provideMapper through a factory. Each get asks the module anew, and a
 * null mapper is rejected.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.data.ConfigMapper;

import dagger.internal.Factory;

import java.util.Objects;

public final class ConfigModule_ProvideMapperFactory implements Factory<ConfigMapper> {
  private final ConfigModule module;

  public ConfigModule_ProvideMapperFactory(ConfigModule module) {
    this.module = module;
  }

  public static ConfigMapper provideMapper(ConfigModule instance) {
    ConfigMapper configMapper = instance.provideMapper();
    // A null mapper stops here with NullPointerException rather than failing later inside
    // ConfigRemoteDataSource.
    return Objects.requireNonNull(configMapper, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigMapper get() {
    return provideMapper(module);
  }

  public static ConfigModule_ProvideMapperFactory create(ConfigModule module) {
    return new ConfigModule_ProvideMapperFactory(module);
  }
}
