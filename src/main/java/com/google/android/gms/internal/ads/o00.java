/*
 * Loads and shows a rewarded ad through a remote object that is created once in the constructor. d
 * starts a load with a request built from the application context. b and c store callbacks in one
 * shared s00, which c passes to the remote side before showing. Every remote call is skipped when
 * creation yielded null, and a RemoteException is logged rather than thrown.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import java.util.Objects;

public final class o00 extends com.google.android.gms.ads.rewarded.b {
  public final Context b;
  public final s00 c;
  public final f00 a;

  public o00(Context context, String adUnitId) {
    // Requests are later built from this application context, not from the context passed in.
    this.b = context.getApplicationContext();

    tj builder = vj.f.b;
    iv parcelHolder = new iv();
    Objects.requireNonNull(builder);
    f00 remoteAd = (f00) new sj(context, adUnitId, parcelHolder).d(context, false);

    this.a = remoteAd;
    this.c = new s00();
  }

  public final void d(fm request, com.google.android.gms.ads.rewarded.c adListener) {
    try {
      if (this.a != null) {
        this.a.B5(w70.d.a(this.b, request), new p00(adListener, this));
      }
    } catch (RemoteException e) {
      com.google.android.gms.ads.internal.util.b1.l("#007 Could not call remote method.", e);
    }
  }

  @Override
  public final void b(com.google.android.gms.ads.k callback) {
    this.c.a = callback;
  }

  @Override
  public final void c(Activity activity, com.google.android.gms.ads.p listener) {
    // The listener is stored before the null checks, so it is in place even when the activity is
    // null or the remote object is absent.
    this.c.b = listener;
    if (activity == null) {
      com.google.android.gms.ads.internal.util.b1.i("The activity for show is null, will proceed with show using the context provided when loading the ad.");
    }

    try {
      if (this.a != null) {
        this.a.f7(this.c);
        this.a.M0(new com.google.android.gms.dynamic.b<>(activity));
      }
    } catch (RemoteException e) {
      com.google.android.gms.ads.internal.util.b1.l("#007 Could not call remote method.", e);
    }
  }
}
