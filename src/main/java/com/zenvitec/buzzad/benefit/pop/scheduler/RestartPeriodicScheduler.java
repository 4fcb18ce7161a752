/*
 * Keeps a background service alive by scheduling a periodic WorkManager job whose worker starts
 * the service again on each run. start enqueues the job under the worker class's canonical name,
 * and stop cancels by that same name, so both methods must keep using one key.
 */
package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.TimeUnit;

/**
 * A scheduler class to periodically restart service.
 */
public class RestartPeriodicScheduler implements Scheduler {

    @Override
    public void start(Context context) {
        BuzzLog.d("RestartScheduler", "start() called");

        TimeUnit timeUnit = TimeUnit.MINUTES;

        PeriodicWorkRequest.Builder restartPeriodicWorkerBuilder =
                new PeriodicWorkRequest.Builder(RestartPeriodicSchedulerWorker.class, 15, timeUnit); // WorkManager's shortest period

        PeriodicWorkRequest restartPeriodicWorkRequest =
                restartPeriodicWorkerBuilder.build();

        // KEEP leaves an already enqueued job and its timing untouched, so calling start again
        // does not reset the period or add a second job.
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
                RestartPeriodicSchedulerWorker.class.getCanonicalName(),
                ExistingPeriodicWorkPolicy.KEEP,
                restartPeriodicWorkRequest);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("RestartScheduler", "stop() called");
        WorkManagerImpl.getInstance(context)
                .cancelUniqueWork(RestartPeriodicSchedulerWorker.class.getCanonicalName());
    }

    public static class RestartPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "RestartPeriodicWorkerPop";

        public RestartPeriodicSchedulerWorker(@NonNull Context context,
                                              @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            BuzzLog.d(TAG, "doWork() called");
            new StartServiceUseCase().execute(getApplicationContext(), true);
            // Success is reported after every run, so WorkManager applies no retry backoff and the
            // next attempt comes with the next period.
            return ListenableWorker.Result.success();
        }
    }
}
