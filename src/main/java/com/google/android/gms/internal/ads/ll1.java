/*
 * Reports zi1 as both of its class types and builds a new kl1 from each parameter set it is given.
 * The static block only looks up a logger, without keeping it.
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public final class ll1 implements oj1 {
  static {
    Logger.getLogger(ll1.class.getName());
  }

  @Override
  public final Class<zi1> w() {
    return zi1.class;
  }

  @Override
  public final Class<zi1> x() {
    return zi1.class;
  }

  @Override
  public final Object a(p61 params) throws GeneralSecurityException {
    return new kl1(params);
  }
}
