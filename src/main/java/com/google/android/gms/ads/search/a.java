/*
 * A view group that lays out only its first child, centred in its bounds. It sizes itself from
 * that child, or from the configured ad size when the child is missing or GONE. Measurement and
 * layout both read the same first child.
 */
package com.google.android.gms.ads.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.c;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.internal.util.b1;

public final class a extends ViewGroup {
  public void setAdListener(@RecentlyNonNull c adListener) {
    throw null;
  }

  public void setAdSize(@RecentlyNonNull g desiredAdSize) {
    throw null;
  }

  @RecentlyNonNull
  public c getAdListener() {
    throw null;
  }

  public void setAdUnitId(@RecentlyNonNull String adUnitId) {
    throw null;
  }

  @RecentlyNonNull
  public String getAdUnitId() {
    throw null;
  }

  @RecentlyNullable
  public g getAdSize() {
    throw null;
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    final View child = getChildAt(0);
    if (child != null && child.getVisibility() != GONE) {
      final int childWidth = child.getMeasuredWidth();
      final int childHeight = child.getMeasuredHeight();

      // Coordinates are relative to this view, so l and t are subtracted. With l=0, r=320 and a
      // 300-wide child, childLeft is (320-0-300)/2 = 10. A child wider than the view gets a
      // negative offset and overflows both sides equally.
      final int childLeft = (r - l - childWidth) / 2;
      final int childTop = (b - t - childHeight) / 2;

      child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = 0;
    int height = 0;

    final View child = getChildAt(0);
    if (child != null && child.getVisibility() != GONE) {
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      width = child.getMeasuredWidth();
      height = child.getMeasuredHeight();
    } else {
      g adSize = null;
      try {
        adSize = getAdSize();
      } catch (NullPointerException e) {
        b1.g("Unable to retrieve ad size.", e);
      }

      if (adSize != null) {
        final Context context = getContext();
        width = adSize.c(context);
        height = adSize.a(context);
      }
    }

    // The size is first clamped up to the suggested minimums. resolveSize then fits it to the
    // parent's spec: EXACTLY uses the spec size, and AT_MOST caps the size at it.
    width = Math.max(width, getSuggestedMinimumWidth());
    height = Math.max(height, getSuggestedMinimumHeight());
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  protected a() {
    super(null);
  }
}
