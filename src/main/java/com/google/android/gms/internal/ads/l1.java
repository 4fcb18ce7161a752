/*
 * Collects timing signals for a view. It invokes the reflected method with the view, the display
 * metrics and a flag, then parses the string result into a k0. It copies the minimum, maximum and
 * average times, and the median when the flag is set, into a w72. That w72 is then set on the
 * shared builder d.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class l1 extends o1 {
  public final View h;

  public l1(h0 adWebView, m72 loadAdParams, int field, View view) {
    super(adWebView, "Rh7wPiyt0Q0zAefasWAQ/36LhULiVi3U1eCO9K34euxkll+3xBb3q2iaqyDuAy33", "Kmv9uscZLQkY9DcwgermeDphrIGnHnQJYdRAudw6Thg=", loadAdParams, field, 57);
    this.h = view;
  }

  @Override
  public final void a() throws IllegalAccessException, InvocationTargetException {
    // Without a view nothing is recorded, and builder d is left untouched.
    if (h != null) {
      Boolean collectMedianMeasurement = wj.d.c.a(mn.N1);
      String viewSignals = (String) e.invoke(null,
        h,
        a.a.getResources().getDisplayMetrics(),
        collectMedianMeasurement
      );
      final k0 measurementResult = new k0(viewSignals);

      rr1 builder = w72.Y();
      long minTime = measurementResult.a;
      // Each write is preceded by this check: when c is set, e() runs and c is cleared, so e()
      // runs at most once per builder here.
      if (builder.c) {
        builder.e();
        builder.c = false;
      }
      w72.f0((w72) builder.b, minTime);

      long maxTime = measurementResult.b;
      if (builder.c) {
        builder.e();
        builder.c = false;
      }
      w72.i0((w72) builder.b, maxTime);

      long avgTime = measurementResult.c;
      if (builder.c) {
        builder.e();
        builder.c = false;
      }
      w72.j0((w72) builder.b, avgTime);

      // The median is written only when the same flag passed to the reflected call was true.
      if (collectMedianMeasurement) {
        long median = measurementResult.d;
        if (builder.c) {
          builder.e();
          builder.c = false;
        }
        w72.k0((w72) builder.b, median);
      }

      rr1 signalsBuilder = this.d;
      w72 signals = (w72) builder.h();
      if (signalsBuilder.c) {
        signalsBuilder.e();
        signalsBuilder.c = false;
      }
      x72.R0((x72) signalsBuilder.b, signals);
    }
  }
}
