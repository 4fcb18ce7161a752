/*
 * Handles a tap on the ad container: logs the renderer's landing url, passes it with the owning
 * dialog's context to Utils.getBrowserPackageName, then reports ADCLICK to the dialog's callback
 * when one is set.
 */
package com.fennera.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennera.manager.LogPrint;
import com.fennera.manager.Utils;

/**
 * Opens the landing url when the ad is tapped.
 */
public final class AdClickListener implements View.OnClickListener {
   /**
    * The landing url and the owning dialog are read from this renderer at click time.
    */
   public final AdRenderer renderer;

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent("android.intent.action.VIEW");
      LogPrint.d("landing url : " + this.renderer.landingUrl);
      intent.setData(Uri.parse(this.renderer.landingUrl));
      Utils.getBrowserPackageName(this.renderer.owner.context, this.renderer.landingUrl, false);
      if(this.renderer.owner.callback != null) {
         this.renderer.owner.callback.onClickEvent(Key.ENDING_KEYCODE.ADCLICK);
      }

   }

   public AdClickListener(AdRenderer renderer) {
      this.renderer = renderer;
   }
}
