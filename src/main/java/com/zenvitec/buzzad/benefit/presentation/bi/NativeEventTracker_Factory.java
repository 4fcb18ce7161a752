/*
 * Dagger factory that builds a NativeEventTracker from a String. get() reads the provider again on
 * every call, so each call returns a new tracker, while newInstance takes the string directly.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeEventTracker_Factory implements Factory<NativeEventTracker> {
  public final Provider<String> argProvider;

  public NativeEventTracker_Factory(Provider<String> argProvider) {
    this.argProvider = argProvider;
  }

  @Override
  public NativeEventTracker get() {
    return newInstance(argProvider.get());
  }

  public static NativeEventTracker_Factory create(Provider<String> argProvider) {
    return new NativeEventTracker_Factory(argProvider);
  }

  public static NativeEventTracker newInstance(String arg) {
    return new NativeEventTracker(arg);
  }
}
