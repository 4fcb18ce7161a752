/*
 * Wires RemoteConfig's use case by hand from ConfigModule, with no factories or caching. inject
 * builds a full chain on each call: a use case over a repository that holds a remote source, a
 * local source and preferences. The Builder must receive a module before build.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.RemoteConfig;
import com.zenvitec.lib.config.RemoteConfig_MembersInjector;
import com.zenvitec.lib.config.data.ConfigLocalDataSource;
import com.zenvitec.lib.config.data.ConfigRemoteDataSource;
import com.zenvitec.lib.config.data.ConfigRepositoryImpl;
import dagger.internal.Preconditions;

import java.util.Objects;

public final class DaggerConfigComponent implements ConfigComponent {
  private final ConfigModule configModule;

  private final DaggerConfigComponent configComponent = this;

  private DaggerConfigComponent(ConfigModule configModuleParam) {
    this.configModule = configModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module's provideSharedPrefs runs here and again in configRepositoryImpl, so each injection
   * asks the module for preferences twice.
   */
  private ConfigLocalDataSource configLocalDataSource() {
    return new ConfigLocalDataSource(ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  private ConfigRemoteDataSource configRemoteDataSource() {
    return new ConfigRemoteDataSource(ConfigModule_ProvideConfigServiceApiFactory.provideConfigServiceApi(configModule), ConfigModule_ProvideMainSchedulerFactory.provideMainScheduler(configModule), ConfigModule_ProvideConfigRequestFactory.provideConfigRequest(configModule), ConfigModule_ProvideMapperFactory.provideMapper(configModule));
  }

  /**
   * Remote first, then local, matching the constructor; every call builds a new remote and a new
   * local data source.
   */
  private ConfigRepositoryImpl configRepositoryImpl() {
    return new ConfigRepositoryImpl(configRemoteDataSource(), configLocalDataSource(), ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  private ConfigUseCase configUseCase() {
    return new ConfigUseCase(configRepositoryImpl());
  }

  /**
   * Each injection gives the instance its own use case, so two RemoteConfig objects do not share a
   * repository through this component.
   */
  private RemoteConfig injectRemoteConfig(RemoteConfig instance) {
    RemoteConfig_MembersInjector.injectUseCase(instance, configUseCase());
    return instance;
  }

  @Override
  public void inject(RemoteConfig remoteConfig) {
    injectRemoteConfig(remoteConfig);
  }

  public static final class Builder {
    private ConfigModule configModule;

    private Builder() {
    }

    public Builder configModule(ConfigModule configModule) {
      // Rejects a null module right away.
      this.configModule = Objects.requireNonNull(configModule);
      return this;
    }

    public ConfigComponent build() {
      // Fails if configModule was never called, so a component cannot be built without a module.
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new DaggerConfigComponent(configModule);
    }
  }
}
