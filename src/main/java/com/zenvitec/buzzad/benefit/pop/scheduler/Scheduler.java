package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

/**
 * Starts and stops a piece of background work that runs on a schedule.
 */
public interface Scheduler {
    void start(Context context);

    void stop(Context context);
}
