/*
 * Runs after the tracker's delay and, if the ad is still at least half visible with the screen on
 * and the app in the foreground, marks the ad view as viewed and asks its web page to run the
 * viewability callback. All state comes from the ViewabilityTracker that posted it, and the task
 * ends by clearing itself from that tracker.
 */
package com.velviria.common;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.webkit.WebView;

import com.velviria.common.webview.JsBridge;
import com.velviria.common.webview.WebViewBridge;
import com.velviria.man.view.AdViewController;

// 延时后检查广告是否仍可见，并向网页发送可见度回调
        public final class ViewabilityTask implements Runnable {
            public final ViewabilityTracker tracker;

            public ViewabilityTask(ViewabilityTracker tracker) {
                this.tracker = tracker;
            }

            @Override
            public final void run() {
                tracker.timestamp();

                if (tracker.listener != null) {
                    if (tracker.isAdVisible) {
                        Context context = tracker.context;

                        if (((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                            if (!CommonUtils.isAppInBackground(context, "1")) {
                                tracker.timestamp();
                                // The listener must be an AdViewController or this cast throws.
                                AdViewController controller = (AdViewController) tracker.listener;
                                controller.adView.onViewable();
                                // 通知网页可见度回调
                                WebViewBridge bridge = controller.adView.webViewBridge;
                                // The page is only called when bridge, web view, JS bridge and
                                // handler are all non-null; otherwise only onViewable runs.
                                if (bridge != null) {
                                    WebView webView = bridge.webView;
                                    if (webView != null) {
                                        JsBridge jsBridge = bridge.jsBridge;
                                        if (jsBridge != null) {
                                            Handler handler = bridge.handler;
                                            if (handler != null) {
                                                jsBridge.javascriptCall(handler, webView, "bridgeViewabilityCall");
                                                androidx.appcompat.f.n("viewabilitycall");
                                            }
                                        }
                                    }
                                }
                            } else {
                                tracker.timestamp();
                            }
                        } else {
                            tracker.timestamp();
                        }
                    } else {
                        tracker.timestamp();
                    }
                }

                // Runs on every path. Setting lastState to hide makes the next check's state
                // string differ (hide_80 against visible_80), so the visible branch runs again.
                tracker.cancelPendingCheck();
            }
        }
