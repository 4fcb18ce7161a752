/*
 * Error handler that only logs the received Throwable under the PopContentActivity tag, leaving
 * the activity open.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class ContentErrorLogConsumer implements Consumer {
  @Override
  public final void accept(Object obj) throws Exception {
    Throwable throwable = (Throwable) obj;
    BuzzLog.e("PopContentActivity", throwable);
  }
}
