/*
 * Error handler that logs a stream failure under the PopContentActivity tag and then closes the
 * held activity.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class ContentErrorFinishConsumer implements Consumer {
  public final PopContentActivity activity;

  public ContentErrorFinishConsumer(PopContentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) throws Exception {
    Throwable throwable = (Throwable) obj;
    BuzzLog.e("PopContentActivity", throwable);

    // Finishing here means any content error ends the screen.
    activity.finish();
  }
}
