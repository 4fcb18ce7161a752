package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

/**
 * What the SDK entry registers under "BuzzAdBenefit" so feed screens can get their component:
 * one per feed config, or the one of the config registered for a unit.
 */
public interface FeedComponentProvider {
    FeedComponent getFeedComponent(FeedConfig feedConfig);

    FeedComponent getFeedComponent(String unitId);
}
