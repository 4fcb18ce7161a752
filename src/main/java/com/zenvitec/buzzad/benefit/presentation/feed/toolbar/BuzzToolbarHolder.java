package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType;

/**
 * A toolbar with SDK menu items (roulette, settings, inquiry) built by a FeedToolbarMenuFactory.
 */
public interface BuzzToolbarHolder extends FeedToolbarHolder {
    void setToolbarMenuClickListener(MenuClickListener toolbarMenuClickListener);

    void setToolbarMenuFactory(FeedToolbarMenuFactory toolbarMenuFactory);

    void updateNotificationBadges();

    interface MenuClickListener {
        void onClick(MenuType type);
    }
}
