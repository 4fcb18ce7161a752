/*
 * Error handler that only logs the received Throwable under the PopContentActivity tag and takes
 * no other action.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class PopErrorLogConsumer implements Consumer {
  @Override
  public final void accept(Object obj) throws Exception {
    Throwable throwable = (Throwable) obj;
    BuzzLog.e("PopContentActivity", throwable);
  }
}
