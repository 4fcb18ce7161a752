// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// request parameters and ad requests, URL and number helpers, the stored bacon ads, ad frequency.
package com.fennera.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.fennera.manager.FenneraHttpService;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Callback;

public final class CommonUtils {
    /**
     * The host is under the reserved .example domain, so ad requests built from it in this stub
     * reach no ad server, unlike the ad SDK this stands in for, which fetches its ads from its own
     * server.
     */
    private static final String AD_HOST = "www.adhost.example";

    private CommonUtils() {}

    public static Map<String, String> getDefaultParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        params.put("os", "android");
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("au_id", SpManager.getString(context, "Key.AUID"));
        return params;
    }

    public static void requestAd(Context context, String unitId, Map<String, String> params, boolean test, int imageSizeLimit, boolean video, Callback callback) {
        request(context, unitId, params, imageSizeLimit, callback);
    }

    public static void requestAdData(Context context, String unitId, Map<String, String> params, boolean test, int imageSizeLimit, boolean video, Callback callback) {
        request(context, unitId, params, imageSizeLimit, callback);
    }

    private static void request(Context context, String unitId, Map<String, String> params, int imageSizeLimit, Callback callback) {
        if (imageSizeLimit > 0) {
            params.put("img_limit", String.valueOf(imageSizeLimit));
        }
        FenneraHttpService.get(context, Url.DOMAIN_PROTOCOL + AD_HOST + "/servlet/API/ver3.0/JSON/sNo/" + unitId, params).enqueue(callback);
    }

    public static String getParameter(String url, String name) {
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setApFrequency(Context context, String siteCode) {
        String key = "Key.AP_FREQUENCY_" + siteCode;
        SpManager.setLong(context, key, SpManager.getLong(context, key) + 1);
    }

    public static String getCommaNumeric(String number) {
        try {
            return new DecimalFormat("#,###").format(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static boolean isActivityVisible(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int setPalette(Bitmap bitmap) {
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        return one.getPixel(0, 0) & 0xFFFFFF;
    }

    public static String getBaconAdData(Context context) {
        String list = SpManager.getString(context, "Key.BACON_URL_LIST_DATA");
        return Utils.getBaconCount(list) < 1 ? "" : Utils.getRandomBacon(list);
    }
}
