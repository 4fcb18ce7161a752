package com.fennera.sdk;

import android.view.View;
import android.view.Window;

/**
 * Posted once the image of a bacon ad has loaded: the dialog, kept hidden until then, becomes
 * visible again.
 */
public final class BaconImageReadyRunnable implements Runnable {
   public final InterstitialDialog dialog;

   public BaconImageReadyRunnable(InterstitialDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      Window window = dialog.getWindow();
      if (dialog.isShowing() && window != null) {
         window.getDecorView().setVisibility(View.VISIBLE);
      }
   }
}
