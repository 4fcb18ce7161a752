/*
 * Slides the activity's toolbar container up or down as the feed scrolls, using two 200 ms integer
 * animators stored on the activity. The dx value is compared with the threshold to pick a
 * direction, and the activity's firstLaunch flag records which animation ran last, so each
 * direction starts only once until the other has run. Both animators use insetTopCache, the
 * toolbar height that GlobalLayoutListener stores, so they move nothing while it is 0.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;


public final class FeedScrollAnimationListener implements FeedFragment.FeedScrollListener {
    public final PopContentActivity activity;
    public final int threshold;

    // Written out rather than generated: the Kotlin observers build this class too.
    public FeedScrollAnimationListener(PopContentActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onScroll(int dx, int dy) {
        // Events with no vertical movement are ignored, whatever dx is.
        if (dy == 0) {
            return;
        }
        if (dx < threshold) {
            if (activity.firstLaunch || (activity.hideAnimator != null && activity.hideAnimator.isRunning())) {
                return;
            }
            if (activity.showAnimator != null && activity.showAnimator.isRunning()) {
                activity.showAnimator.cancel();
            }
            ViewGroup container = activity.toolbarContainer;
            // Moves y from minus the cached height to 0. For example, with a 120 px height it runs
            // from -120 to 0.
            activity.hideAnimator = ValueAnimator.ofInt(-activity.insetTopCache, 0);
            activity.hideAnimator.setDuration(200);
            activity.hideAnimator.addUpdateListener(new ViewYAnimatorListener(container));
            activity.hideAnimator.start();
            activity.firstLaunch = true;
        } else if (dx >= threshold) {
            // Runs only after the other branch has set firstLaunch, and not while this animator is
            // already running.
            if (!activity.firstLaunch || (activity.showAnimator != null && activity.showAnimator.isRunning())) {
                return;
            }
            if (activity.hideAnimator != null && activity.hideAnimator.isRunning()) {
                activity.hideAnimator.cancel();
            }
            ViewGroup container = activity.toolbarContainer;
            activity.showAnimator = ValueAnimator.ofInt(0, -activity.insetTopCache);
            activity.showAnimator.setDuration(200);
            activity.showAnimator.addUpdateListener(new ViewYAnimatorListener(container));
            activity.showAnimator.start();
            activity.firstLaunch = false;
        }
    }
}
