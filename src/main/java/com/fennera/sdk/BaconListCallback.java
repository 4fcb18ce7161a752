package com.fennera.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennera.manager.SpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the bacon list download: the list (a JSON array, or the "data" array of an object) is
 * stored with its download time, and one of its ads becomes the interstitial's cached ad, as
 * prepareCacheData does with a list still fresh. Failures are reported once, on the main thread.
 */
public final class BaconListCallback implements Callback {
   public final InterstitialDialog dialog;

   public BaconListCallback(InterstitialDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      reportFailure("No fill");
   }

   @Override
   public void onResponse(Call call, Response response) {
      String list = null;
      try (ResponseBody responseBody = response.body()) {
         if (response.isSuccessful() && responseBody != null) {
            String body = responseBody.string().trim();
            JSONArray array = body.startsWith("[") ? new JSONArray(body) : new JSONObject(body).optJSONArray("data");
            list = array == null ? null : array.toString();
         }
      } catch (Exception e) {
      }
      if (list == null) {
         reportFailure("No fill");
         return;
      }
      SpManager.setString(dialog.context, "Key.BACON_URL_LIST_DATA", list);
      SpManager.setLong(dialog.context, "Key.BACON_LIST_DOWNLOAD_SAVE_TIME", System.currentTimeMillis());
      String cacheData = CommonUtils.getBaconAdData(dialog.context);
      if (TextUtils.isEmpty(cacheData)) {
         reportFailure("wrong bacon Unit or No fill");
      } else {
         SpManager.setString(dialog.context, "Key.INTERSTITIAL_CACHE_DATA", cacheData);
         SpManager.setLong(dialog.context, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
      }
   }

   private void reportFailure(final String message) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            dialog.fetchPending = false;
            if (dialog.adCallback != null && !dialog.callbackSent) {
               dialog.callbackSent = true;
               dialog.adCallback.onLoadedAdInfo(false, message);
            }
         }
      });
   }
}
