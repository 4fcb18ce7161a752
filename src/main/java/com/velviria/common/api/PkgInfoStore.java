/*
 * Static helpers over the AdPkgManData preferences that keep package info and its request time per
 * placement, keyed by publisherId and placementId, plus one call that wipes the whole file.
 * Exceptions, including a null context or AdData, are caught, and reads fall back to 0 or an empty
 * string.
 */
package com.velviria.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velviria.man.data.AdData;

// SharedPreferences获取数据
public final class PkgInfoStore {

    // 包信息数据存储的时间
    public static Long getPkgRequestTime(Context context, AdData adData) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdPkgManData", Context.MODE_PRIVATE); // 获取SharedPreferences的实例
            if (prefs != null) {
                // Key example: publisherId p1 and placementId 7 give pkgRequestTime_p1_7.
                Long time = prefs.getLong("pkgRequestTime_" + adData.publisherId + "_" + adData.placementId, 0);

                return time;
            }
        }
        catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return 0L;
    }

    // 获取包信息数据
    public static String getPkgInfo(Context context, AdData adData) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdPkgManData", Context.MODE_PRIVATE); // 获取SharedPreferences的实例
            if (prefs != null) {
                // Uses the same publisher and placement suffix as the request time key, so the two
                // stay paired.
                String pkgInfo = prefs.getString("pkgInfo_" + adData.publisherId + "_" + adData.placementId, "");

                return pkgInfo;
            }
        }
        catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return "";
    }


    public static void clearPkgInfo(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdPkgManData", Context.MODE_PRIVATE); // 获取SharedPreferences的实例
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    // Clears every placement's entries, not just one AdData's.
                    editor.clear();
                    editor.commit();
                }

            }
        }
        catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

}
