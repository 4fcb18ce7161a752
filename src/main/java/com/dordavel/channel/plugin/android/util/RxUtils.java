package com.dordavel.channel.plugin.android.util;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RxUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Scheduler mainThread = Schedulers.from(mainHandler::post);

    /** Runs work on the main thread. */
    public static Scheduler mainThread() {
        return mainThread;
    }

    /** A timer ran out: its action runs. */
    public static void runOnTimerTick(Action0 action, Long tick) {
        if (action != null) {
            action.call();
        }
    }
}
