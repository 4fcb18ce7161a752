/*
 * Binds the bz_exo_player_view layout, whose root view is itself the PlayerView, so binding needs
 * no child lookups.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.nativead.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Objects;

public final class BzExoPlayerViewBinding implements ViewBinding {
  public final PlayerView rootView;

  public BzExoPlayerViewBinding(PlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public PlayerView getRoot() {
    return rootView;
  }

  public static BzExoPlayerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BzExoPlayerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so root is always the inflated view and
    // not the parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bz_exo_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzExoPlayerViewBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a PlayerView.
    return new BzExoPlayerViewBinding((PlayerView) rootView);
  }
}
