package com.fennera.sdk;

import android.os.Handler;
import android.os.Looper;

import com.fennera.manager.SpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the ending popup's ad request: an answer with an ad is cached (and stamped) for
 * show(), and the popup's callback learns on the main thread whether an ad was loaded.
 */
public final class EndingLoadCallback implements Callback {
   public final EndingDialog owner;

   public EndingLoadCallback(EndingDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      report(false, "No fill");
   }

   @Override
   public void onResponse(Call call, Response response) {
      String body = null;
      try (ResponseBody responseBody = response.body()) {
         if (response.isSuccessful() && responseBody != null) {
            body = responseBody.string();
         }
      } catch (IOException e) {
      }
      if (body == null || !hasAd(body)) {
         report(false, "No fill");
         return;
      }
      SpManager.setString(owner.context, "Key.ENDING_CACHE_DATA", body);
      SpManager.setLong(owner.context, "Key.ENDING_CACHE_DATA_TIME", System.currentTimeMillis());
      report(true, "");
   }

   /** True when client[0].data holds at least one ad. */
   static boolean hasAd(String body) {
      try {
         JSONArray data = new JSONObject(body).getJSONArray("client").getJSONObject(0).getJSONArray("data");
         return data.length() > 0;
      } catch (Exception e) {
         return false;
      }
   }

   private void report(final boolean loaded, final String message) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (owner.callback != null) owner.callback.onLoadedAdInfo(loaded, message);
         }
      });
   }
}
