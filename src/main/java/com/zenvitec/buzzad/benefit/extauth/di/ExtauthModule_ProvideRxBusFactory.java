/*
 * Supplies the RxBus from the module through one shared factory object. create() always returns
 * the holder's single instance, and get() calls the static proxy, which rejects a null bus.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.lib.rxbus.RxBus;

import dagger.internal.Factory;

import java.util.Objects;

public final class ExtauthModule_ProvideRxBusFactory implements Factory<RxBus> {

  public static ExtauthModule_ProvideRxBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link ExtauthModule#provideRxBus()}. */
  public static RxBus provideRxBus() {
    RxBus bus = ExtauthModule.INSTANCE.provideRxBus();
    Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable @Provides method");
    return bus;
  }

  @Override
  public RxBus get() {
    return provideRxBus();
  }

  /**
   * Holder class: the JVM creates the shared factory only when create() first touches this class.
   */
  public static final class InstanceHolder {
    public static final ExtauthModule_ProvideRxBusFactory INSTANCE =
        new ExtauthModule_ProvideRxBusFactory();
  }
}
