package com.fennera.sdk;

/**
 * Posted 500 ms after a script ad started loading in the dialog's web view: reports the load as
 * successful.
 */
public final class ScriptLoadedRunnable implements Runnable {
   public final InterstitialDialog dialog;

   public ScriptLoadedRunnable(InterstitialDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      if (dialog.adCallback != null) dialog.adCallback.onLoadedAdInfo(true, "");
   }
}
