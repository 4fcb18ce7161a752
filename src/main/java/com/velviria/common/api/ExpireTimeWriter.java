/*
 * Runs an AdRequestTask for one ad and stores the moment its result expires in the AdManData
 * preferences. The key is the string keyBuilder returns for that ad, the same key ExpiryChecker
 * reads.
 */
package com.velviria.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velviria.common.api.schedule.AdRequestTask;
import com.velviria.man.data.AdData;

import java.util.Calendar;

public final class ExpireTimeWriter implements Runnable {
    public final androidx.core.content.res.b keyBuilder;
    public final Context context;
    public final AdData data;

    public ExpireTimeWriter(androidx.core.content.res.b keyBuilder, Context context, AdData data) {
        this.keyBuilder = keyBuilder;
        this.context = context;
        this.data = data;
    }

    public final void run() {
        AdRequestTask task = new AdRequestTask();
        task.context = this.context;
        task.adData = this.data;
        task.execute();

        long expireTime;
        try {
            // A missing, empty or unparseable expireTime becomes 0, so the stored moment is now
            // and the ad counts as expired at once.
            expireTime = task.result != null && task.result.expireTime != null && !"".equals(task.result.expireTime) ? Long.parseLong(task.result.expireTime) : 0L;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            expireTime = 0L;
        }

        // 过期时间(秒)换算为过期时刻(毫秒)
        expireTime = expireTime * 1000L + Calendar.getInstance().getTimeInMillis();
        // Example: 3600 seconds is stored as now plus 3,600,000 ms; commit writes before run
        // returns.
        SharedPreferences prefs = this.context.getSharedPreferences("AdManData", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putLong(this.keyBuilder.b(this.data), expireTime);
                editor.commit();
            }
        }
    }
}
