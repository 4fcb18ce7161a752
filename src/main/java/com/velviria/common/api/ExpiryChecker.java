/*
 * Compares the current time with the expiry moment ExpireTimeWriter stored for this ad and reports
 * the result to resultHandler as an empty message.
 */
package com.velviria.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.velviria.man.data.AdData;

import java.util.Calendar;

public final class ExpiryChecker implements Runnable {
    public final androidx.core.content.res.b keyBuilder;
    public final Context context;
    public final AdData data;
    public final Handler resultHandler;

    public ExpiryChecker(androidx.core.content.res.b keyBuilder, Context context, AdData data, Handler resultHandler) {
        this.keyBuilder = keyBuilder;
        this.context = context;
        this.data = data;
        this.resultHandler = resultHandler;
    }

    public final void run() {
        long now = Calendar.getInstance().getTimeInMillis();
        SharedPreferences prefs = this.context.getSharedPreferences("AdManData", Context.MODE_PRIVATE);
        // A missing key reads as 0, which is always in the past, so an ad never written is treated
        // as expired.
        long expireAt = prefs != null ? prefs.getLong(this.keyBuilder.b(this.data), 0L) : 0L;
        this.keyBuilder.b(this.data);

        if (now >= expireAt) {
            // 1 means expired or never stored, 0 means still valid; reaching the stored moment
            // exactly counts as expired.
            this.resultHandler.sendEmptyMessage(1);
        } else {
            this.resultHandler.sendEmptyMessage(0);
        }

    }
}
