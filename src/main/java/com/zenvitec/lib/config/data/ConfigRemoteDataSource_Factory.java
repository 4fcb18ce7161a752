package com.zenvitec.lib.config.data;

import com.zenvitec.config.api.ConfigServiceApi;
import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.b;

import io.reactivex.o;

import javax.inject.a;

public final class ConfigRemoteDataSource_Factory implements b<ConfigRemoteDataSource> {
  private final a<ConfigServiceApi> configServiceApiProvider;

  private final a<o> schedulerProvider;

  private final a<ConfigRequest> configRequestProvider;

  private final a<ConfigMapper> mapperProvider;

  public ConfigRemoteDataSource_Factory(a<ConfigServiceApi> configServiceApiProvider,
      a<o> schedulerProvider, a<ConfigRequest> configRequestProvider,
      a<ConfigMapper> mapperProvider) {
    this.configServiceApiProvider = configServiceApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.configRequestProvider = configRequestProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Each call fetches all four dependencies from their providers and constructs a fresh
   * ConfigRemoteDataSource.
   */
  @Override
  public ConfigRemoteDataSource get() {
    return newInstance(configServiceApiProvider.get(), schedulerProvider.get(), configRequestProvider.get(), mapperProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(
      a<ConfigServiceApi> configServiceApiProvider,
      a<o> schedulerProvider,
      a<ConfigRequest> configRequestProvider,
      a<ConfigMapper> mapperProvider
      ) {
    return new ConfigRemoteDataSource_Factory(configServiceApiProvider, schedulerProvider, configRequestProvider, mapperProvider);
  }

  /**
   * Argument order must match the ConfigRemoteDataSource constructor. All four parameter types
   * differ, so a swapped argument fails to compile.
   */
  public static ConfigRemoteDataSource newInstance(ConfigServiceApi configServiceApi,
      o scheduler, ConfigRequest configRequest, ConfigMapper mapper) {
    return new ConfigRemoteDataSource(configServiceApi, scheduler, configRequest, mapper);
  }
}
