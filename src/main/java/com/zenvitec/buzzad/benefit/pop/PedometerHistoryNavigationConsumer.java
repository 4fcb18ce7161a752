/*
 * Handles a PopNavigateToPedometerHistory event by logging it and opening the pedometer history
 * screen through a fresh PopNavigator, passing the held activity and its popEventSession.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometerHistory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

public final class PedometerHistoryNavigationConsumer implements Consumer {
  public final PopContentActivity activity;

  public PedometerHistoryNavigationConsumer(PopContentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) throws Exception {
    PopNavigateToPedometerHistory event = (PopNavigateToPedometerHistory) obj;
    BuzzLog.d("PopContentActivity", "PopNavigateToPedometerHistory");
    // The local copy lets both navigator arguments come from the same activity instance.
    PopContentActivity activity = PedometerHistoryNavigationConsumer.this.activity;
    new PopNavigator()
        .launchPedometerHistory(activity, activity.popEventSession);
  }
}
