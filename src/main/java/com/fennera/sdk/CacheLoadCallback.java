/*
 * OkHttp callback for the interstitial's ad request. Every path ends in a runnable posted to the
 * main looper, so the dialog's callback runs on the UI thread. A body is cached only when
 * EndingLoadCallback.hasAd finds ads in client[0].data. It is stored under the interstitial cache
 * keys together with the time it was stored. Success and failure are guarded by separate dialog
 * flags, openedNotified and callbackSent.
 */
package com.fennera.sdk;

import android.os.Handler;
import android.os.Looper;

import com.fennera.manager.SpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the interstitial's ad request: an answer with an ad is cached (and stamped) for
 * show(). The dialog's callback hears once of success and once of failure per load, on the main
 * thread.
 */
public final class CacheLoadCallback implements Callback {
   public final InterstitialDialog dialog;

   public CacheLoadCallback(InterstitialDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      reportFailure("No fill");
   }

   @Override
   public void onResponse(Call call, Response response) {
      String body = null;
      // try-with-resources closes the body on every path, including when reading it throws.
      try (ResponseBody responseBody = response.body()) {
         if (response.isSuccessful() && responseBody != null) {
            body = responseBody.string();
         }
      } catch (IOException e) {
      }
      // A failed status, an unreadable body and a body without ads all end as "No fill".
      if (body == null || !EndingLoadCallback.hasAd(body)) {
         reportFailure("No fill");
         return;
      }
      // Written on the network thread before the notice is posted, so the cache is in place when
      // the callback hears of success.
      SpManager.setString(dialog.context, "Key.INTERSTITIAL_CACHE_DATA", body);
      SpManager.setLong(dialog.context, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
      // Posted because OkHttp runs this callback off the main thread; adCallback is read only when
      // the runnable runs.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (dialog.adCallback != null && !dialog.openedNotified) {
               dialog.openedNotified = true;
               dialog.adCallback.onLoadedAdInfo(true, "");
            }
         }
      });
   }

   private void reportFailure(final String message) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (dialog.adCallback != null && !dialog.callbackSent) {
               dialog.callbackSent = true;
               dialog.adCallback.onLoadedAdInfo(false, message);
            }
         }
      });
   }
}
