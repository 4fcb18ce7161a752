/*
 * Dagger factory that builds a PottoViewModel from six dependencies: the Potto config, lottery use
 * case, state use case, mapper, native ad loader and a unit id string. create stores one provider
 * per dependency. get pulls one value from each, in the constructor's parameter order, and passes
 * them to newInstance, which calls the constructor directly. Each get therefore makes a new view
 * model.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.lottery.LotteryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoViewModel_Factory implements Factory<PottoViewModel> {
  public final Provider<PottoConfig> pottoConfigProvider;

  public final Provider<LotteryUseCase> lotteryUseCaseProvider;

  public final Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  public final Provider<PottoMapper> pottoMapperProvider;

  public final Provider<NativeAdLoader> nativeAdLoaderProvider;

  /**
   * Its value reaches the view model as the unitId argument, the last one passed to the
   * constructor.
   */
  public final Provider<String> stringProvider;

  public PottoViewModel_Factory(Provider<PottoConfig> pottoConfigProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider, Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PottoMapper> pottoMapperProvider, Provider<NativeAdLoader> nativeAdLoaderProvider,
      Provider<String> stringProvider) {
    this.pottoConfigProvider = pottoConfigProvider;
    this.lotteryUseCaseProvider = lotteryUseCaseProvider;
    this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
    this.pottoMapperProvider = pottoMapperProvider;
    this.nativeAdLoaderProvider = nativeAdLoaderProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PottoViewModel get() {
    // The argument order must match newInstance. Five of the six types differ, so swapping those
    // fails to compile, but the String is fixed only by its last position.
    return newInstance(pottoConfigProvider.get(), lotteryUseCaseProvider.get(), pottoStateUseCaseProvider.get(), pottoMapperProvider.get(), nativeAdLoaderProvider.get(), stringProvider.get());
  }

  public static PottoViewModel_Factory create(Provider<PottoConfig> pottoConfigProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider, Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PottoMapper> pottoMapperProvider, Provider<NativeAdLoader> nativeAdLoaderProvider,
      Provider<String> stringProvider) {
    return new PottoViewModel_Factory(pottoConfigProvider, lotteryUseCaseProvider, pottoStateUseCaseProvider, pottoMapperProvider, nativeAdLoaderProvider, stringProvider);
  }

  public static PottoViewModel newInstance(PottoConfig pottoConfig,
      LotteryUseCase lotteryUseCase, PottoStateUseCase pottoStateUseCase, PottoMapper pottoMapper,
      NativeAdLoader nativeAdLoader, String unitId) {
    return new PottoViewModel(pottoConfig, lotteryUseCase, pottoStateUseCase, pottoMapper, nativeAdLoader, unitId);
  }
}
