/*
 * Lifecycle observer that passes each new total reward value to the activity's toolbar holder.
 */
package com.zenvitec.buzzad.benefit.pop;

import androidx.lifecycle.Observer;

public final class TotalRewardObserver implements Observer {
  public final PopContentActivity activity;

  public TotalRewardObserver(PopContentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object obj) {
    // Non-Integer values fail this cast.
    Integer total = (Integer) obj;
    activity.toolbarHolder.onTotalRewardUpdated(total);
  }
}
