/*
 * Static helpers over the AdInitInfoManData preferences: they read the init response and the time
 * it was stored, and write the bridgeRefresh string. Any exception, including a null context, is
 * caught, and the read methods return their default instead of throwing.
 */
package com.velviria.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

// SharedPreferences获取数据
public final class InitInfoStore {

    // 初始化返回数据，数据存储的时间
    public static Long getInitRequestTime(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE); // 获取SharedPreferences的实例
            if (prefs != null) {
                // An absent key returns 0, which callers get back boxed, never null.
                Long time = prefs.getLong("initInfoRequestTime", 0);

                return time;
            }
        }
        catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return 0L;
    }

    // 初始化返回数据
    public static String getInitInfo(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE); // 获取SharedPreferences的实例
            if (prefs != null) {
                // An absent key returns an empty string, the same as the error path.
                String initInfo = prefs.getString("initInfo", "");

                return initInfo;
            }
        }
        catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return "";
    }

    // 设置bridgeRefresh
    public static void setBridgeRefresh(Context context, String bridgeRefresh) {
        // A failed write is silent; the caller gets no signal.
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdInitInfoManData", Context.MODE_PRIVATE); // 获取SharedPreferences的实例
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString("bridgeRefresh", bridgeRefresh);
                    // commit writes before the method returns.
                    editor.commit();
                }
            }
        }
        catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }


}
