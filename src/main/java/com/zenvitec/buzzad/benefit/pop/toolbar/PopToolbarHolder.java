package com.zenvitec.buzzad.benefit.pop.toolbar;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

/**
 * A feed toolbar for the pop feed, whose menu items can show a notification dot or a count badge.
 */
public interface PopToolbarHolder extends FeedToolbarHolder {
    void setNotificationBadgeVisibility(PopMenuItemType type, boolean visible);

    void setCountNotificationBadgeVisibility(PopMenuItemType type, int count);
}
