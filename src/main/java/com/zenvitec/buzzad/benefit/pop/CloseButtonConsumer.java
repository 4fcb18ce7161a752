/*
 * Reacts to a PopContentActivityCloseButton event from a reactive stream by logging it and
 * revealing the held activity's close button.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.view.View;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class CloseButtonConsumer implements Consumer {
  public final PopContentActivity activity;

  public CloseButtonConsumer(PopContentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) throws Exception {
    // A payload of any other type fails this cast with ClassCastException.
    PopContentActivityCloseButton event = (PopContentActivityCloseButton) obj;
    BuzzLog.d("PopContentActivity", "PopContentActivityCloseButton");
    activity.closeButton.setVisibility(View.VISIBLE);
  }
}
