/*
 * Advertising ID proxy that maps x, j and d to transaction codes 1, 2 and 6. Each method reads one
 * value from the reply and then recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class c extends a implements e {
  public c(IBinder binder) {
    super(binder);
  }

  @Override
  public final boolean j() throws RemoteException {
    Parcel requestParcel = v();
    int flags = b.a;
    // Writes the argument 1 before sending transaction 2. Any non-zero int in the reply reads as
    // true.
    requestParcel.writeInt(1);

    Parcel responseParcel = F(2, requestParcel);
    final boolean adTrackingOptOut = responseParcel.readInt() != 0;
    responseParcel.recycle();
    return adTrackingOptOut;
  }

  @Override
  public final boolean d() throws RemoteException {
    Parcel responseParcel = F(6, v());
    int flags = b.a;
    final boolean limitAdTrackingEnabled = responseParcel.readInt() != 0;
    responseParcel.recycle();
    return limitAdTrackingEnabled;
  }

  @Override
  public final String x() throws RemoteException {
    Parcel parcel = F(1, v());
    String id = parcel.readString();
    parcel.recycle();
    return id;
  }
}
