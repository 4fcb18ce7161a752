/*
 * Measures what share of an ad view is on screen and turns it into hide, visibility and viewable
 * events for the ad controller. calculateVisiblePercent does the measuring, directly or through
 * scheduleCheck's delayed runnable, and compares a state string with the last one so events fire
 * only on change. At 50% or more it posts a ViewabilityTask on mainHandler, which reads
 * isAdVisible back from this tracker; cancelPendingCheck and reset remove those runnables and the
 * scroll listener.
 */
package com.velviria.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velviria.common.webview.WebViewBridge;
import com.velviria.man.view.AdView;
import com.velviria.man.view.AdViewController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class ViewabilityTracker {

    public Context context; // 上下文

    /**
     * Both start at 1000 ms. The first time the ad reaches 50%, 1000 >= 1000 sets remainingDelay
     * to 0 and delayStep to 0, so the task is posted with no delay and later scheduleCheck calls
     * measure at once.
     */
    public long remainingDelay = 1000; // 剩余延时
    public long delayStep = 1000; // 延时步进

    // 广告当前是否可见（可见比例不低于50%）
    public boolean isAdVisible = false;

    public View view;
    public int lastPercent = -1; // 上次可见占比

    public String lastState = "none"; // 上次状态

    public ViewabilityTrackerListener listener;
    public boolean tracking = false;

    public Runnable pendingCheck = null;
    public Handler delayHandler = null;

    public ViewTreeObserver scrollObserver;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    public Runnable pendingRunnable;

    /**
     * When false, every check reports hide and calls onHide, even if already hidden.
     */
    public boolean checkVisibility = true;

    public Handler mainHandler;

    public ViewabilityTracker(Context context) {
        this.context = context;
        this.reset();
        this.view = null;
        this.mainHandler = new Handler();
    }

    public final String timestamp() {
        return new SimpleDateFormat("yyyy_MM-dd-HH-mm-ss").format(new Date(System.currentTimeMillis()));
    }

    public final int calculateVisiblePercent() {
        if (!this.tracking) return -1;

        // Unlike the rect checks below, this path calls onHide on every call, not only on a
        // change.
        if (CommonUtils.isAppInBackground(this.context, "1") || !this.checkVisibility) {
            ((AdViewController) this.listener).onHide();
            this.lastState = "hide";
            this.lastPercent = -1;
            return -1;
        }

        // A missing or detached view returns -1 without touching lastState or notifying.
        if (this.view == null || this.view.getParent() == null) {
            return -1;
        }

        Rect rect = new Rect();
        ((View) this.view.getParent()).getHitRect(rect);

        if (!view.getLocalVisibleRect(rect)) {
            if (!"hide".equals(lastState)) {
                ((AdViewController) this.listener).onHide();
            }
            lastState = "hide";
            lastPercent = -1;
            return -1;
        } else if (!view.isShown()) {
            if (!"hide".equals(lastState)) {
                ((AdViewController) this.listener).onHide();
            }
            lastState = "hide";
            lastPercent = -1;
            return -1;
        } else {

            // 边界矩形的全局可见坐标
            rect = new Rect();
            view.getGlobalVisibleRect(rect);
            double vvs = rect.width() * rect.height();
            // 视图当前可见比例
            double vpp = vvs * 100.0 / (view.getWidth() * view.getHeight());

            int newPercent = (int) vpp;
            // 当前状态(状态+百分比)
            String newState = "visible_" + newPercent;
            // Only a change of state or percent reaches the event code, e.g. none_-1 or hide_-1
            // against visible_60; an unchanged visible_60 skips it.
            if (!(lastState + "_" + lastPercent).equals(newState)) {
                // 通知网页可见状态变化
                AdViewController controller = (AdViewController) this.listener;
                AdView adView = controller.adView;
                WebViewBridge bridge = adView.webViewBridge;
                // visibleState 1 marks the page as already told, so onVisibilityChanged(true) is
                // not sent again while it stays 1.
                if (bridge != null && controller.viewabilityEnabled && adView.visibleState != 1) {
                    adView.visibleState = 1;
                    bridge.onVisibilityChanged(true);
                }

                if (newPercent >= 50) { // 可见比例不低于50%，设置当前广告显示
                    isAdVisible = true;
                    timestamp(); // 广告展示开始

                    // 取消未发送的广播线程
                    cancelPendingCheck();

                    // 设置延时任务
                    if (this.pendingRunnable == null) {
                        // cancelPendingCheck has just cleared pendingRunnable, so a new task is
                        // always built here.
                        this.pendingRunnable = new ViewabilityTask(this);
                        if (remainingDelay >= delayStep) { // 剩余延时不小于延时步进
                            remainingDelay -= delayStep;
                            delayStep = 0;
                        } else {
                            remainingDelay = 0;
                        }
                        this.mainHandler.postDelayed(pendingRunnable, remainingDelay);
                    }
                } else { // 当前广告不可见
                    isAdVisible = false;
                    cancelPendingCheck();
                }
            }
            // Set after the event code so the hide written by cancelPendingCheck above does not
            // reach the next comparison.
            lastState = "visible";
            lastPercent = newPercent;
            return newPercent;
        }
    }


    /**
     * Removes a not-yet-run ViewabilityTask; lastState hide forces the next measurement to count
     * as a change.
     */
    public void cancelPendingCheck() {
        if (this.pendingRunnable != null) {
            this.mainHandler.removeCallbacks(this.pendingRunnable);
            this.pendingRunnable = null;
        }

        this.lastState = "hide";
    }

    /**
     * Stops tracking, cancels the delayed measurement and detaches the scroll listener from the
     * view's current ViewTreeObserver; the view itself is kept.
     */
    public void reset() {
        this.tracking = false;
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacks(this.pendingCheck);
        }

        this.pendingCheck = null;
        this.delayHandler = null;

        Objects.toString(this.view);
        if (this.view != null) {
            this.scrollObserver = this.view.getViewTreeObserver();
            this.scrollObserver.removeOnScrollChangedListener(this.scrollListener);
            this.scrollListener = null;
            this.scrollObserver = null;
        }
    }

    public void scheduleCheck() {
        if (this.view != null) {
            long delayAmount = this.delayStep;
            // A zero step, set once the ad first reached 50%, measures synchronously instead of
            // posting.
            if (delayAmount == 0L) {
                this.calculateVisiblePercent();
            } else {
                Handler handler = this.delayHandler;
                if (handler != null) {
                    this.pendingCheck = new Runnable() {
                        public final void run() {
                            ViewabilityTracker.this.calculateVisiblePercent();
                        }
                    };
                    handler.postDelayed(this.pendingCheck, delayAmount);
                }
            }
        } else {
            // With no view, tracking is stopped rather than measured.
            this.reset();
        }
    }

    public interface ViewabilityTrackerListener { }
}
