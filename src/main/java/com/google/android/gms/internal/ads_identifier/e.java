/*
 * Declares the queries the proxy c implements: a string query x and two boolean queries j and d,
 * each of which may throw RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface e extends IInterface {
  String x() throws RemoteException;

  boolean j() throws RemoteException;

  boolean d() throws RemoteException;
}
