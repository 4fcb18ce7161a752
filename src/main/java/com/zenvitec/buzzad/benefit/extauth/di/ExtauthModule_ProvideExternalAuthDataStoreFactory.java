/*
 * Adapts the module's data store method to Dagger's Factory interface. get() takes a context from
 * the held provider and passes it to the static proxy, which calls the module singleton and
 * rejects a null store. The component uses create() for its provider chain and the static method
 * for direct construction.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class ExtauthModule_ProvideExternalAuthDataStoreFactory implements
        Factory<DataStore> {
  public final Provider<Context> contextProvider;

  public ExtauthModule_ProvideExternalAuthDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore get() {
    // Asks the provider for a context on every call, so each get() reaches the module again.
    return provideExternalAuthDataStore(contextProvider.get());
  }

  public static ExtauthModule_ProvideExternalAuthDataStoreFactory create(Provider<Context> contextProvider) {
    return new ExtauthModule_ProvideExternalAuthDataStoreFactory(contextProvider);
  }

  /** Proxies {@link ExtauthModule#provideExternalAuthDataStore(Context)}. */
  public static DataStore provideExternalAuthDataStore(Context context) {
    DataStore store = ExtauthModule.INSTANCE.provideExternalAuthDataStore(context);
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
