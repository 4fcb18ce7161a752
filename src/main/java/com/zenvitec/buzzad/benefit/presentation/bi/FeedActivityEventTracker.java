/*
 * Adds up how long a lifecycle owner stays between resume and pause, and reports that total once
 * when it is destroyed. onResumed stamps the start time, and onPaused adds the time since that
 * stamp to the running total. onDestroyed writes the total into the shared params map and sends
 * one FEED / SESSION event. Because resumedAtMillis starts at 0, each ON_PAUSE needs an ON_RESUME
 * before it.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracker for user session.
 */
public class FeedActivityEventTracker implements LifecycleObserver {
    public final FeedEventTracker eventTracker;
    public final Map<String, Object> eventParams;
    public long totalForegroundMillis = 0L; // Cumulative foreground visible duration

    public long resumedAtMillis = 0L; // Last visible start timestamp

    public FeedActivityEventTracker(FeedEventTracker eventTracker) {
        this(eventTracker, new HashMap<>());
    }

    public FeedActivityEventTracker(FeedEventTracker eventTracker, Map<String, Object> eventParams) {
        this.eventTracker = eventTracker;
        this.eventParams = eventParams;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumed() {
        resumedAtMillis = System.currentTimeMillis();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPaused() {
        long resumedDuration = System.currentTimeMillis() - resumedAtMillis;
        // Each resume/pause pair adds to the total. For example, resumed at 1000 and paused at
        // 4000 adds 3000, and a later 2000 ms visit brings the total to 5000.
        totalForegroundMillis = resumedDuration + totalForegroundMillis;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyed() {
        // This writes into the map in place, so a map passed to the second constructor gets its
        // "duration" entry overwritten and keeps it afterwards.
        eventParams.put("duration", totalForegroundMillis);
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.SESSION, eventParams);
    }
}
