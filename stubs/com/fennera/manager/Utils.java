// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// sizes, browser and shortcut launching, network state, the stored "bacon" ad list, impressions.
package com.fennera.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class Utils {
    private static final Random RANDOM = new Random();

    private Utils() {}

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getBrowserPackageName(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo browser = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = browser != null && browser.activityInfo != null ? browser.activityInfo.packageName : null;
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return null;
        }
        return packageName;
    }

    public static int getBaconCount(String baconList) {
        try {
            return baconList == null || baconList.isEmpty() ? 0 : new JSONArray(baconList).length();
        } catch (JSONException e) {
            return 0;
        }
    }

    public static String getRandomBacon(String baconList) {
        try {
            JSONArray list = new JSONArray(baconList);
            if (list.length() == 0) {
                return "";
            }
            return list.getJSONObject(RANDOM.nextInt(list.length())).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static boolean isConnectNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void sendAdImpression(Context context, String url, String viewKey, String target, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("increaseViewKey", viewKey);
        params.put("target", target);
        params.put("cnt", String.valueOf(count));
        FenneraHttpService.get(context, url, params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    public static void makeShortCutAndShow(Context context, String title, String iconUrl, String url) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "fennera_" + url.hashCode())
                .setShortLabel(title)
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
