/*
 * Sets the nativeAdTickerManager field of a TickerView for Dagger members injection. create wraps
 * a provider, and injectMembers calls the provider's get once per call. The result goes to the
 * static setter, which writes the field directly, so that field must be visible within this
 * package.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TickerView_MembersInjector implements MembersInjector<TickerView> {
  public final Provider<NativeAdTickerManager> nativeAdTickerManagerProvider;

  public TickerView_MembersInjector(Provider<NativeAdTickerManager> nativeAdTickerManagerProvider) {
    this.nativeAdTickerManagerProvider = nativeAdTickerManagerProvider;
  }

  public static MembersInjector<TickerView> create(
      Provider<NativeAdTickerManager> nativeAdTickerManagerProvider) {
    return new TickerView_MembersInjector(nativeAdTickerManagerProvider);
  }

  @Override
  public void injectMembers(TickerView instance) {
    injectNativeAdTickerManager(instance, nativeAdTickerManagerProvider.get());
  }

  public static void injectNativeAdTickerManager(TickerView instance,
      NativeAdTickerManager nativeAdTickerManager) {
    instance.nativeAdTickerManager = nativeAdTickerManager;
  }
}
