/*
 * Dagger factory for the NavigateCommand returned by
 * BuzzAdBenefitModule.provideNavigateToFeedCommand. get resolves the BuzzAdBenefitConfig from its
 * provider and passes it to the static method, which delegates to the module's INSTANCE. The
 * result is returned as is, with no null check at this point.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory implements Factory<NavigateCommand> {
    public final Provider<BuzzAdBenefitConfig> configProvider;

    public BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory(Provider<BuzzAdBenefitConfig> configProvider) {
        this.configProvider = configProvider;
    }

    public static BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory create(Provider<BuzzAdBenefitConfig> configProvider) {
        return new BuzzAdBenefitModule_ProvideNavigateToFeedCommandFactory(configProvider);
    }

    public static NavigateCommand provideNavigateToFeedCommand(BuzzAdBenefitConfig buzzAdBenefitConfig) {
        return BuzzAdBenefitModule.INSTANCE.provideNavigateToFeedCommand(buzzAdBenefitConfig);
    }

    @Override
    public NavigateCommand get() {
        return provideNavigateToFeedCommand(this.configProvider.get());
    }
}
