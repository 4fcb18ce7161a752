/*
 * Countdown-driven base for pop message views. startMessageCountdown sets the seconds left to
 * getDurationInSeconds and posts a runnable on the main looper. The runnable calls updateView once
 * per second, counting down to 0, and then calls the listener's onFinish if the view is shown.
 * Touch down on the hover tab pauses the countdown by removing the runnable. Touch up resumes it
 * from the current count, but only once a countdown has been started and has set a listener.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;

import io.mattcarroll.hover.TabMessageView;

public abstract class PopMessageView extends FrameLayout implements HoverViewInteractor.OnPreviewEventListener {

    public interface OnCountdownListener {
        void onFinish();
    }

    public static final int DEFAULT_DURATION_IN_SECOND = 5;

    private final Handler handler;
    private OnCountdownListener countdownListener;
    private int remainingSeconds;

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Post-decrement means the view shows the current value and then the field drops by
            // one. With a duration of 5 the view shows 5, 4, 3, 2, 1, 0 over about five seconds,
            // and the check below ends the loop on the tick that shows 0.
            updateView(remainingSeconds--);
            if (remainingSeconds >= 0) {
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                // If the view is not shown when the count ends, onFinish is skipped.
                if (isShown() && countdownListener != null) {
                    countdownListener.onFinish();
                }
            }
        }
    };

    public PopMessageView(Context context) {
        super(context);

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onTouchDown(TabMessageView hoverViewGestureEvent) {
        clearMessageCountdown();
    }

    @Override
    public void onTouchUp(TabMessageView hoverViewGestureEvent) {
        if (countdownListener != null) {
            scheduleCountdown();
        }
    }

    public abstract int getDurationInSeconds();

    public void startMessageCountdown(OnCountdownListener listener) {
        this.countdownListener = listener;
        this.remainingSeconds = getDurationInSeconds();
        // Removing first keeps a restart from leaving two runnables queued, which would count down
        // twice per second.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    private void scheduleCountdown() {
        handler.post(countdownRunnable);
    }

    public abstract void updateView(int remainingSeconds);

    public void clearMessageCountdown() {
        handler.removeCallbacks(countdownRunnable);
    }

    public abstract String getMessage();
}
