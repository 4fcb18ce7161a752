/*
 * Shows the in-app pop inside an ordinary Activity's own FrameLayout, as a publisher's screen
 * would, and waits for its HoverView to be added there and collapsed. A tap on the icon must start
 * the feed's full-screen activity, and hide must empty the container. Shown a second time in
 * another container while it is up, the pop must leave the first one.
 */
package com.zenvitec.buzzad.benefit.pop;

import static com.zenvitec.buzzad.benefit.pop.PopHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.pop.inapppop.BuzzAdInAppPop;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.HoverViewStateType;

/** The in-app pop, as a publisher's screen calls it: its Builder, then show(activity, container). */
@RunWith(RobolectricTestRunner.class)
public class InAppPopTest {
    @After
    public void endProcess() {
        // Stops the pop's services after each test, so none carry into the next one.
        PopHost.stopServices();
    }

    @Test
    public void theInAppPopShowsItsIconInTheScreenAndOpensTheFeedFullScreen() {
        PopHost.startPublisher(PopConfig.PopMode.DEFAULT);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);

        BuzzAdInAppPop inAppPop = new BuzzAdInAppPop.Builder(screen).build();
        inAppPop.show(screen, container);
        // The HoverView is added asynchronously and counts as ready only once it has collapsed to
        // its icon.
        assertTrue(idleUntil(() -> container.getChildCount() == 1
                && ((HoverView) container.getChildAt(0)).getState().getStateType() == HoverViewStateType.COLLAPSED, 20));
        HoverView hoverView = (HoverView) container.getChildAt(0);
        // no overlay window: the icon lives in the screen's own views
        assertNull(PopHost.hoverView());

        // The icon is the last child the HoverView holds.
        View icon = hoverView.getChildAt(hoverView.getChildCount() - 1);
        long time = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point 30 ms apart make a tap.
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        // The feed starts after the touch is handled, so the test polls for it.
        assertTrue(idleUntil(() -> shadowOf(PopHost.app).peekNextStartedActivity() != null, 5));
        assertEquals(FeedFullscreenActivity.class.getName(), shadowOf(PopHost.app).getNextStartedActivity().getComponent().getClassName());

        inAppPop.hide();
        // hide empties the container at once, with no idle needed.
        assertEquals(0, container.getChildCount());

        // Shown again in another container while it is up, the pop leaves the first one.
        inAppPop.show(screen, container);
        assertTrue(idleUntil(() -> container.getChildCount() == 1, 20));
        FrameLayout other = new FrameLayout(screen);
        screen.addContentView(other, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        inAppPop.show(screen, other);
        assertTrue(idleUntil(() -> other.getChildCount() == 1, 20));
        // The first container is empty again, so the pop was moved rather than copied.
        assertEquals(0, container.getChildCount());
    }
}
