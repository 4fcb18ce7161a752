/*
 * Dagger factory that builds SetExternalAuthViewClosedUsecase around an RxBus taken from its
 * provider. get resolves the bus and constructs the use case through newInstance each time, so any
 * sharing of the bus is decided by the provider's scope.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.lib.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetExternalAuthViewClosedUsecase_Factory implements Factory<SetExternalAuthViewClosedUsecase> {
  private final Provider<RxBus> rxBusProvider;

  public SetExternalAuthViewClosedUsecase_Factory(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SetExternalAuthViewClosedUsecase get() {
    return newInstance(rxBusProvider.get());
  }

  public static SetExternalAuthViewClosedUsecase_Factory create(Provider<RxBus> rxBusProvider) {
    return new SetExternalAuthViewClosedUsecase_Factory(rxBusProvider);
  }

  public static SetExternalAuthViewClosedUsecase newInstance(RxBus rxBus) {
    return new SetExternalAuthViewClosedUsecase(rxBus);
  }
}
