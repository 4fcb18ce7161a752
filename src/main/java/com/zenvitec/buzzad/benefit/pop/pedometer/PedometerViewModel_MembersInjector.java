/*
 * Sets the pedometerStateUseCase field of a PedometerViewModel for Dagger. injectMembers reads the
 * stored provider once and passes the value to the static injectPedometerStateUseCase.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PedometerViewModel_MembersInjector implements MembersInjector<PedometerViewModel> {
  public final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerViewModel_MembersInjector(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  public static MembersInjector<PedometerViewModel> create(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerViewModel_MembersInjector(pedometerStateUseCaseProvider);
  }

  @Override
  public void injectMembers(PedometerViewModel instance) {
    injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
  }

  /**
   * Assigns the field directly. PedometerViewModel_Factory calls this static method after
   * construction rather than creating an injector instance.
   */
  public static void injectPedometerStateUseCase(PedometerViewModel instance,
      PedometerStateUseCase pedometerStateUseCase) {
    instance.pedometerStateUseCase = pedometerStateUseCase;
  }
}
