/*
 * Logs each received Throwable as an error under the NativeAdEventManager tag, for use as an
 * RxJava error handler.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        BuzzLog.e("NativeAdEventManager", throwable);
    }
}
