/*
 * Records whether an image scale type and media content have been set, and in each setter checks
 * the object reached through the matching optional field when that field is set.
 */
package com.google.android.gms.ads.nativead;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;
import androidx.transition.r;

import com.google.android.gms.ads.m;
import com.google.android.gms.ads.nonagon.signalgeneration.b0;
import com.google.android.gms.internal.ads.mp;

import java.util.Objects;

public final class b extends FrameLayout {
  public b0 b;
  public boolean a;
  public mp d;
  public boolean c;

  public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType scaleType) {
    c = true;
    mp scaleTypeDelegate = this.d;
    if (scaleTypeDelegate != null) {
      Objects.requireNonNull((e) ((r) scaleTypeDelegate).a);
    }
  }

  /**
   * The flag is set before the null check, so it is recorded even when field b is null.
   */
  public void setMediaContent(@RecentlyNonNull m mediaContent) {
    a = true;
    b0 mediaContentStore = b;
    if (mediaContentStore != null) {
      Objects.requireNonNull((e) mediaContentStore.a);
    }
  }

  protected b() {
    super(null);
  }
}
