/*
 * Handles a PopNavigateToPedometer event by logging it and launching the pedometer screen through
 * a new PopNavigator, with the held activity and its popEventSession as arguments.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometer;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class PedometerNavigationConsumer implements Consumer {
  public final PopContentActivity activity;

  public PedometerNavigationConsumer(PopContentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) throws Exception {
    // The cast fails with ClassCastException on any other payload, before anything is logged.
    PopNavigateToPedometer event = (PopNavigateToPedometer) obj;
    BuzzLog.d("PopContentActivity", "PopNavigateToPedometer");
    PopContentActivity activity = PedometerNavigationConsumer.this.activity;
    new PopNavigator()
        .launchPedometer(activity, activity.popEventSession);
  }
}
