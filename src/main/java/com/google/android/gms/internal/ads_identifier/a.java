/*
 * Base binder proxy. v() starts a request parcel tagged with the advertising ID service interface
 * token. F() sends that parcel under a given transaction code and returns the reply after any
 * remote exception in it has been rethrown.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Represents a binder base-proxy. It serves as a wrapper for a {@link IBinder} instance.
 */
public class a implements IInterface {
  public final IBinder a;

  public a(IBinder binder) {
    this.a = binder;
  }

  @Override
  public final IBinder asBinder() {
    return a;
  }

  public final Parcel v() {
    final Parcel requestParcel = Parcel.obtain();

    requestParcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    return requestParcel;
  }

  public final Parcel F(int method, Parcel requestParcel) throws RemoteException {
    Parcel responseParcel = Parcel.obtain();

    // The request is recycled in every case. The reply is recycled here only on a
    // RuntimeException; otherwise the caller owns it and must recycle it.
    try {
      a.transact(method, requestParcel, responseParcel, 0);
      responseParcel.readException();
    } catch (RuntimeException e) {
      responseParcel.recycle();
      throw e;
    } finally {
      requestParcel.recycle();
    }
    return responseParcel;
  }
}
