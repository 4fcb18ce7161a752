/*
 * Inflates or wraps the bzv_view_html_view layout and exposes its ConstraintLayout root and the
 * HtmlAdView child as typed fields. Both inflate overloads end in bind, which finds the child by
 * id and throws if it is absent, so a returned binding always holds both views.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView;

public final class BzvViewHtmlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HtmlAdView htmlView;

  public BzvViewHtmlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HtmlAdView htmlView) {
    this.rootView = rootView;
    this.htmlView = htmlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzvViewHtmlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzvViewHtmlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view is added at most once, below. Passing attachToParent
    // as true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.bzv_view_html_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzvViewHtmlViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view jump to the error path with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.htmlView;
      HtmlAdView htmlView = rootView.findViewById(id);
      if (htmlView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new BzvViewHtmlViewBinding((ConstraintLayout) rootView, htmlView);
    }
    // getResourceName turns the numeric id into its resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
