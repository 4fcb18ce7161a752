/*
 * Creates a DataStore from an Android Context and a String key by delegating to the base module's
 * shared INSTANCE.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  /**
   * Supplies the second argument, which is passed on as key.
   */
  public final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  public static DataStore provideDataStore(Context context, String key) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, key),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataStore get() {
    // Java evaluates these arguments left to right, so the context is fetched before the key. If
    // either provider throws, the module is never called, and a null DataStore from the module is
    // turned into a NullPointerException.
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }
}
