package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.ChannelActionHandler;
import com.dordavel.channel.plugin.android.store.GlobalStore;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Tells the app's foreground from its background: once no activity has been on top for a while
 * the plugin counts as in the background.
 */
public class LifecycleController {
    private static final long BACKGROUND_DELAY_SECONDS = 3L;

    private final ChannelActionHandler handler;
    private Subscription timer;
    private boolean foreground = true;

    public LifecycleController(ChannelActionHandler handler) {
        this.handler = handler;
        GlobalStore.get().topActivity.observable().subscribe(activity -> { synchronized (this) {
            if (timer != null) {
                timer.unsubscribe();
                timer = null;
            }
            if (activity != null) {
                setForeground(true);
            } else {
                timer = Observable.timer(BACKGROUND_DELAY_SECONDS, TimeUnit.SECONDS).subscribe(tick -> handleTick(this, tick));
            }
        } });
    }

    private void setForeground(boolean value) {
        if (foreground != value) {
            foreground = value;
            ChannelActionHandler.onAppForegroundChanged(handler, value);
        }
    }

    /** The wait after the last activity ran out: the app is in the background. */
    public static void handleTick(LifecycleController controller, Long tick) {
        synchronized (controller) {
            if (controller.timer == null) {
                return;
            }
            controller.timer = null;
            controller.setForeground(false);
        }
        getBackgroundSeconds(tick);
    }

    /** How long the app has been away, in seconds of the background wait. */
    public static long getBackgroundSeconds(Long tick) {
        return tick != null ? BACKGROUND_DELAY_SECONDS + tick : BACKGROUND_DELAY_SECONDS;
    }
}
