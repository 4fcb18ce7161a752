/*
 * Builds an OptInAndShowCommand for Dagger from three inputs: a BuzzAdBenefitConfig, a DataStore
 * and an Android Context. The constructor and create() only store the providers, so nothing is
 * resolved until get() runs. get() then pulls one value from each provider, in that order, and
 * hands them to BuzzAdBenefitModule.INSTANCE.provideOptInAndShowPopCommand.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory implements Factory<OptInAndShowCommand> {
  public final Provider<BuzzAdBenefitConfig> configProvider;

  public final Provider<DataStore> dataStoreProvider;

  public final Provider<Context> contextProvider;

  public BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory(
      Provider<BuzzAdBenefitConfig> configProvider, Provider<DataStore> dataStoreProvider,
      Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OptInAndShowCommand get() {
    // Every get() call queries all three providers and the module afresh; whether the same command
    // comes back depends on those calls, not on this class.
    return provideOptInAndShowPopCommand(configProvider.get(), dataStoreProvider.get(), contextProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory create(
      Provider<BuzzAdBenefitConfig> configProvider, Provider<DataStore> dataStoreProvider,
      Provider<Context> contextProvider) {
    return new BuzzAdBenefitModule_ProvideOptInAndShowPopCommandFactory(configProvider, dataStoreProvider, contextProvider);
  }

  /**
   * The module's result is returned as is, with no null check.
   */
  public static OptInAndShowCommand provideOptInAndShowPopCommand(
      BuzzAdBenefitConfig config, DataStore dataStore, Context context) {
    return BuzzAdBenefitModule.INSTANCE.provideOptInAndShowPopCommand(config, dataStore, context);
  }
}
