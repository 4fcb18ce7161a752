/*
 * Writes a debug log under the tag "AdsLoader" when fetching the app-tracking flag fails, and
 * drops the error.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class AppTrackingErrorLogger implements Consumer<Throwable>{

    @Override
    public void accept(Throwable throwable) throws Exception {
        BuzzLog.d("AdsLoader", "Fetching appTrackingEnabled is failed", throwable);
    }
}
