/*
 * Sets the pedometerStateUseCase field of a PedometerHistoryViewModel for Dagger. injectMembers
 * fetches one value from the stored provider and passes it to the static
 * injectPedometerStateUseCase.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PedometerHistoryViewModel_MembersInjector implements MembersInjector<PedometerHistoryViewModel> {
  public final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerHistoryViewModel_MembersInjector(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  public static MembersInjector<PedometerHistoryViewModel> create(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerHistoryViewModel_MembersInjector(pedometerStateUseCaseProvider);
  }

  @Override
  public void injectMembers(PedometerHistoryViewModel instance) {
    injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
  }

  /**
   * Static and assigns the field directly, so PedometerHistoryViewModel_Factory reuses it after
   * constructing the view model instead of building an injector.
   */
  public static void injectPedometerStateUseCase(PedometerHistoryViewModel instance,
      PedometerStateUseCase pedometerStateUseCase) {
    instance.pedometerStateUseCase = pedometerStateUseCase;
  }
}
