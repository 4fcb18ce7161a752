/*
 * Serves several callback roles from one class. Each constructor stores a mode number in a and two
 * objects in b and c, and each interface method casts them to the types its role needs. Mode 0
 * wraps a kl and keeps its j() text for toString. Mode 8 holds a Context for a lazily created
 * cache location. Mode 2 holds a pu and an ou, which v_3 installs. Each method relies on the
 * constructor whose objects match its casts.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.File;

public final class ll implements p4, y81, com.google.android.gms.ads.mediation.c {
  /**
   * Selects which behaviour this instance has.
   */
  public final int a;
  public final Object c;
  public Object b;

  public ll(Object edge, Object nodeToCreate, int shifted) {
    this.a = shifted;
    b = edge;
    c = nodeToCreate;
  }

  public ll(Object edge, Object nodeToCreate, Object shifted, int currentIndex) {
    this.a = currentIndex;
    b = nodeToCreate;
    c = shifted;
  }

  public ll(kl items) {
    this.a = 0;
    this.c = items;
    // A RemoteException from j() is logged and leaves b null, so toString then returns null.
    String from = null;
    try {
      String itemWithoutP = items.j();
      from = itemWithoutP;
    } catch (RemoteException e) {
      com.google.android.gms.ads.internal.util.b1.g("", e);
    }
    this.b = from;
  }

  public ll(Context context) {
    this.a = 8;
    this.c = context;
    b = null;
  }

  public ll(pu adMobWebView, ou jsEngine) {
    this.a = 2;
    this.c = adMobWebView;
    this.b = jsEngine;
  }

  @Override
  public final void U1(d70 eventListener) throws RemoteException {
    eventListener.J6((String) this.b, (Bundle) this.c);
  }

  @Override
  public final String toString() {
    switch(this.a) {
      case 0:
        return (String) this.b;
    }
    return super.toString();
  }

  @Override
  public final File zza_5() {
    // Builds the "volley" File under the cache directory on the first call and returns the same
    // object afterwards. Only the File object is created here, not the directory on disk.
    if ((File) this.b == null) {
      b = new File(((Context) this.c).getCacheDir(), "volley");
    }
    return (File) this.b;
  }

  @Override
  public final void v0(Throwable th) {
  }

  @Override
  public final void N_2(Object traversableBehavior) {
    ((z50) traversableBehavior).m3((String) this.b, (ls) this.c);
  }

  @Override
  public final void a(com.google.android.gms.ads.a adError) {
    try {
      ((kw) this.b).h(adError.a());
    } catch (RemoteException e) {
      com.google.android.gms.ads.internal.util.b1.g("", e);
    }
  }

  @Override
  public final void v_3(Object vo) {
    switch (a) {
      case 1:
        final qe0 event = ((qe0) vo);
        break;

      default:
        final eu euVO = ((eu) vo);
        synchronized (((pu) this.c).a) {
          ((pu) this.c).g = 0;
          if (((pu) this.c).f != null && (ou) this.b != ((pu) this.c).f) {
            com.google.android.gms.ads.internal.util.b1.a("New JS engine is loaded, marking previous one as destroyable.");
            ((pu) this.c).f.x_7();
          }
          ((pu) this.c).f = (ou) this.b;
        }
    }
  }
}
