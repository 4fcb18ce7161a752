/*
 * Binds the bz_video_controller_component layout, whose root is a ConstraintLayout exposed under
 * two fields. inflate() creates the view, optionally adds it to a parent, and passes it to bind(),
 * which performs no child lookups.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.nativead.R;

import java.util.Objects;

public final class BzVideoControllerComponentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind() passes the root for both.
   */
  public final ConstraintLayout overlayComponent;

  public BzVideoControllerComponentBinding(ConstraintLayout rootView,
      ConstraintLayout overlayComponent) {
    this.rootView = rootView;
    this.overlayComponent = overlayComponent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BzVideoControllerComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BzVideoControllerComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater, so bind()
    // always receives the inflated root; a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bz_video_controller_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzVideoControllerComponentBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    ConstraintLayout overlayComponent = (ConstraintLayout) rootView;

    return new BzVideoControllerComponentBinding(overlayComponent, overlayComponent);
  }
}
