/*
 * Dagger factory that obtains FetchCpsCategoryUseCase from BuzzAdBenefitModule, given a
 * BuzzAdBenefitBaseComponent. get resolves the component provider and calls the static
 * providesFetchCpsCategoryUseCase, which delegates to the module's INSTANCE and then checks the
 * result.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory implements Factory<FetchCpsCategoryUseCase> {
    public final Provider<BuzzAdBenefitBaseComponent> componentProvider;

    public BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory(Provider<BuzzAdBenefitBaseComponent> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory create(Provider<BuzzAdBenefitBaseComponent> componentProvider) {
        return new BuzzAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory(componentProvider);
    }

    /**
     * The module's result passes through Preconditions.checkNotNull, so a null fails at this call
     * with the given message rather than later in whatever consumes the use case.
     */
    public static FetchCpsCategoryUseCase providesFetchCpsCategoryUseCase(BuzzAdBenefitBaseComponent buzzAdBenefitBaseComponent) {
        return Preconditions.checkNotNull(BuzzAdBenefitModule.INSTANCE.providesFetchCpsCategoryUseCase(buzzAdBenefitBaseComponent), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FetchCpsCategoryUseCase get() {
        return providesFetchCpsCategoryUseCase(this.componentProvider.get());
    }
}
