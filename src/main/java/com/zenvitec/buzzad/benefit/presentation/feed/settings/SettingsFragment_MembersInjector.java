package com.zenvitec.buzzad.benefit.presentation.feed.settings;

import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;

/** Field injection of SettingsFragment, as the feed component calls it. */
public final class SettingsFragment_MembersInjector {
  private SettingsFragment_MembersInjector() {
  }

  public static void injectFeedNavigator(SettingsFragment instance, FeedNavigator feedNavigator) {
    instance.feedNavigator = feedNavigator;
  }
}
