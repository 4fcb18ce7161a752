/*
 * Sets the dialog's view-model factory field directly, so that field must not be private for the
 * assignment to compile.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;

/** Field injection of FeedInterstitialAdBottomSheetDialog, as the feed component calls it. */
public final class FeedInterstitialAdBottomSheetDialog_MembersInjector {
  /**
   * Only the static method is used; the class is never instantiated.
   */
  private FeedInterstitialAdBottomSheetDialog_MembersInjector() {
  }

  public static void injectFeedViewModelFactory(FeedInterstitialAdBottomSheetDialog instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }
}
