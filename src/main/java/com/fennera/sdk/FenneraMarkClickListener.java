package com.fennera.sdk;

import android.view.View;

import com.fennera.manager.Utils;

/**
 * Opens the fennera info page when the mark is tapped.
 */
public final class FenneraMarkClickListener implements View.OnClickListener {
   public final AdRenderer renderer;

   @Override
   public final void onClick(View view) {
      // Reads the owner's fenneraUrl at click time, not when the listener was created.
      EndingDialog dialog = this.renderer.owner;
      Utils.getBrowserPackageName(dialog.context, dialog.fenneraUrl, false);
   }

   public FenneraMarkClickListener(AdRenderer renderer) {
      this.renderer = renderer;
   }
}
