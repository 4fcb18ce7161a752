/*
 * Produces its n11 result by calling m on the stored source with k11.a.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements z21<n11> {
  public final ji1 a;

  public l11(ji1 signalSource) {
    this.a = signalSource;
  }

  @Override
  public final ii1<n11> zza() {
    return this.a.m(k11.a);
  }
}
