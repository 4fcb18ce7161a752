package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.app.Activity;
import android.view.View;

/**
 * Supplies the toolbar a feed screen shows above the feed, and is told the feed's total reward.
 */
public interface FeedToolbarHolder {
    View getView(Activity activity, String unitId);

    void onTotalRewardUpdated(int totalReward);
}
