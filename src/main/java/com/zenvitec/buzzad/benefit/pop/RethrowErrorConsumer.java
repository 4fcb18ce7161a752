/*
 * Logs a stream error, then throws it back so it propagates; ExceptionHelper.wrapOrThrow wraps
 * checked throwables in a RuntimeException.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class RethrowErrorConsumer implements Consumer {
  @Override
  public final void accept(Object obj) throws Exception {
    Throwable throwable = (Throwable) obj;
    BuzzLog.e("PopContentActivity", throwable);
    throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(throwable);
  }
}
