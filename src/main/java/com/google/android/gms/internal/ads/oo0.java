/*
 * Forwards each ad click to onAdClicked on the object held in the wrapper's field a.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements ti {
  public final vo0 a;

  public oo0(vo0 wrapper) {
    this.a = wrapper;
  }

  @Override
  public final void onAdClicked() {
    this.a.a.onAdClicked();
  }
}
