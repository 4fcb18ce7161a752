/*
 * Logs a failed fetch of the app-tracking flag at debug level under the AuthManager tag instead of
 * rethrowing it.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class AppTrackingErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable e) throws Exception {
        BuzzLog.d("AuthManager", "Fetching appTrackingEnabled is failed: ", e);
    }
}
