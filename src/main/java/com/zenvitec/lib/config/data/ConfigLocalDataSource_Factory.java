package com.zenvitec.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.b;

import javax.inject.a;

public final class ConfigLocalDataSource_Factory implements b<ConfigLocalDataSource> {
  private final a<SharedPreferences> preferencesProvider;

  public ConfigLocalDataSource_Factory(a<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Builds a new ConfigLocalDataSource on every call. Whether the preferences are shared depends
   * on the provider passed in.
   */
  @Override
  public ConfigLocalDataSource get() {
    return newInstance(preferencesProvider.get());
  }

  public static ConfigLocalDataSource_Factory create(
      a<SharedPreferences> preferencesProvider) {
    return new ConfigLocalDataSource_Factory(preferencesProvider);
  }

  /**
   * Static path for a caller that already holds the dependency, bypassing the provider.
   */
  public static ConfigLocalDataSource newInstance(SharedPreferences preferences) {
    return new ConfigLocalDataSource(preferences);
  }
}
