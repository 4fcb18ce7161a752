/*
 * Supplies a DataStore to the Dagger graph: each get() call pulls a Context and a name from the
 * two providers and hands them to PopModule.provideDataStore. The static create method builds the
 * factory. The static provideDataStore helper does the same work without a factory instance, and
 * both paths reject a null store.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class PopModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final PopModule module;

  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public PopModule_ProvideDataStoreFactory(PopModule module, Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(module, contextProvider.get(), nameProvider.get());
  }

  public static PopModule_ProvideDataStoreFactory create(PopModule module,
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new PopModule_ProvideDataStoreFactory(module, contextProvider, nameProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so a caller
   * never receives a null DataStore.
   */
  public static DataStore provideDataStore(PopModule instance, Context context, String name) {
    DataStore store = instance.provideDataStore(context, name);
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
