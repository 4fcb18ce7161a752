/*
 * Wraps ConfigModule.provideConfigRequest as a factory: get and the static provideConfigRequest
 * both call the module and reject a null result.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;

import java.util.Objects;

public final class ConfigModule_ProvideConfigRequestFactory implements Factory<ConfigRequest> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigRequestFactory(ConfigModule module) {
    this.module = module;
  }

  public static ConfigRequest provideConfigRequest(ConfigModule instance) {
    ConfigRequest configRequest = instance.provideConfigRequest();
    // A null request from the module throws NullPointerException with this message here, instead
    // of being handed to ConfigRemoteDataSource.
    return Objects.requireNonNull(configRequest, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigRequest get() {
    return provideConfigRequest(module);
  }

  public static ConfigModule_ProvideConfigRequestFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigRequestFactory(module);
  }
}
