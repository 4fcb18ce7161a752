/*
 * Supplies BuzzAdPopOptInManager objects to Dagger: get() asks the stored DataStore provider for a
 * value and hands it to newInstance, which calls the manager's constructor.
 */
package com.zenvitec.buzzad.benefit.pop.optin;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdPopOptInManager_Factory implements Factory<BuzzAdPopOptInManager> {
  public final Provider<DataStore> dataStoreProvider;

  public BuzzAdPopOptInManager_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public BuzzAdPopOptInManager get() {
    return newInstance(dataStoreProvider.get());
  }

  public static BuzzAdPopOptInManager_Factory create(Provider<DataStore> dataStoreProvider) {
    return new BuzzAdPopOptInManager_Factory(dataStoreProvider);
  }

  /**
   * Static, so code that already holds a DataStore can build a manager without any provider.
   */
  public static BuzzAdPopOptInManager newInstance(
      DataStore dataStore) {
    return new BuzzAdPopOptInManager(dataStore);
  }
}
