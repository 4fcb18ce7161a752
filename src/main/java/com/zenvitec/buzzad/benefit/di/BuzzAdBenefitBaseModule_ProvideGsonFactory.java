/*
 * Supplies Gson from the base module's shared INSTANCE and, since it needs no inputs, hands out a
 * single shared factory.
 */
package com.zenvitec.buzzad.benefit.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import java.util.Objects;

public final class BuzzAdBenefitBaseModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static BuzzAdBenefitBaseModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initialises this holder on first access, so the one factory object is created lazily
   * and only once, without explicit locking.
   */
  public static final class InstanceHolder {
    public static final BuzzAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideGsonFactory();
  }
}
