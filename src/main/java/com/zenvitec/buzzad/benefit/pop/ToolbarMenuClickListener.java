/*
 * Maps toolbar menu types to actions on the held PopContentActivity: ROULETTE starts its feed game
 * and records a show event, SETTINGS opens the settings screen with the unit ID and stored
 * FeedConfig, and other types do nothing.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType;

/**
 * Handle toolbar menu clicked events
 */
public final class ToolbarMenuClickListener implements BuzzToolbarHolder.MenuClickListener {
  public final PopContentActivity activity;

  public final FeedConfig feedConfig;

  public ToolbarMenuClickListener(PopContentActivity activity, FeedConfig feedConfig) {
    this.activity = activity;
    this.feedConfig = feedConfig;
  }

  @Override
  public final void onClick(MenuType type) {
    switch (type) {
      case ROULETTE:
        // The game starts before tracking, so the event is recorded only if start returns
        // normally.
        activity.sdkFeedGame.start(activity);
        activity.popEventTracker.trackEvent(PopEventTracker.EventType.SHOW, PopEventTracker.EventName.ROULETTE);
        break;
      case SETTINGS:
        new PopNavigator().launchSettings(activity, activity.unitId, feedConfig);
        break;
      default:
        break;
    }
  }
}
