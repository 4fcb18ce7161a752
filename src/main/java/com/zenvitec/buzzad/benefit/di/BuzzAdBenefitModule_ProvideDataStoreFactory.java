/*
 * Creates a DataStore from a Context and a String key through BuzzAdBenefitModule's shared
 * INSTANCE, mirroring the base module's DataStore factory. Both providers are read on every get(),
 * the context before the key, and a null DataStore from the module becomes a NullPointerException.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  public final Provider<String> stringProvider;

  public BuzzAdBenefitModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Callers with both values in hand can use this directly and skip the providers.
   */
  public static DataStore provideDataStore(Context context, String key) {
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.provideDataStore(context, key),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataStore get() {
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideDataStoreFactory create(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    return new BuzzAdBenefitModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }
}
