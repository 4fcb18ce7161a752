/*
 * Exposes ConfigModule.provideSharedPrefs as a factory. Every call reaches the module again, and a
 * null result raises NullPointerException.
 */
package com.zenvitec.lib.config.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import java.util.Objects;

public final class ConfigModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ConfigModule module;

  public ConfigModule_ProvideSharedPrefsFactory(ConfigModule module) {
    this.module = module;
  }

  /**
   * Called twice per injection by DaggerConfigComponent: once for the local data source and once
   * for the repository.
   */
  public static SharedPreferences provideSharedPrefs(ConfigModule instance) {
    SharedPreferences sharedPreferences = instance.provideSharedPrefs();
    return Objects.requireNonNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs(module);
  }

  public static ConfigModule_ProvideSharedPrefsFactory create(ConfigModule module) {
    return new ConfigModule_ProvideSharedPrefsFactory(module);
  }
}
