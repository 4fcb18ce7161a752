/*
 * Controls the lifecycle of one PushService subclass. It starts the service in the foreground only
 * when neither the pop nor the lock-screen service runs, and stops it when either of them does. It
 * also schedules PushServiceUpdateWorker every 15 minutes, passing this class name, so that these
 * checks repeat in the background.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils
import com.zenvitec.buzzad.benefit.presentation.notification.service.utils.ServiceUtils
import com.zenvitec.lib.BuzzLog
import java.util.concurrent.TimeUnit

class PushServiceUseCase(private val pushServiceClass: Class<out PushService>) {
    /**
     * Start push service
     */
    fun startService(context: Context) {
        // This is a foreground start, so the service must call startForeground soon after
        // starting. PushService does this in onStartCommand.
        ContextCompat.startForegroundService(context, Intent(context, pushServiceClass))
    }

    /**
     * Stop push service
     */
    fun stopService(context: Context) {
        context.stopService(Intent(context, pushServiceClass))
    }

    /**
     * Check if the push service is needed to start
     */
    fun isServiceStartNeeded(context: Context): Boolean {
        // The service starts only if it is not already running and neither competing service is
        // up, so a call while it runs does nothing.
        return !isServiceRunning(context) &&
                !ServiceUtils.isPopServiceRunning(context) &&
                !ServiceUtils.isLockScreenServiceRunning(context)
    }

    /**
     * Check if the push service is needed to stop
     */
    fun isServiceStopNeeded(context: Context): Boolean {
        // The service stops only if it is running and at least one competing service is up.
        return isServiceRunning(context) &&
                (ServiceUtils.isPopServiceRunning(context) ||
                        ServiceUtils.isLockScreenServiceRunning(context))
    }

    /**
     * Check if the push service is currently running
     */
    fun isServiceRunning(context: Context): Boolean {
        return PlatformUtils.isServiceRunning(context, pushServiceClass.getName())
    }

    fun enqueueServiceUpdateWork(context: Context) {
        BuzzLog.d(TAG, "Enqueueing Push service update work")
        val workManager: WorkManager = WorkManager.getInstance(context)

        // REPLACE cancels any existing run of this unique work and installs the new request,
        // including its class name.
        val policy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.REPLACE

        val inputData: Data = Data.Builder()
                .putString(PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME, pushServiceClass.getName())
                .build()

        // Fifteen minutes is WorkManager's minimum periodic interval.
        val workRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(PushServiceUpdateWorker::class.java, 15, TimeUnit.MINUTES)
                .setInputData(inputData)
                .build()

        workManager.enqueueUniquePeriodicWork(UNIQUE_WORK_NAME, policy, workRequest)
    }

    fun cancelServiceUpdateWork(context: Context) {
        BuzzLog.d(TAG, "Cancelling Push service update work")
        val workManager: WorkManager = WorkManager.getInstance(context)

        workManager.cancelUniqueWork(UNIQUE_WORK_NAME)
    }

    companion object {
        private val TAG = PushServiceUseCase::class.java.getSimpleName()
        /**
         * The unique work name is fixed and not tied to pushServiceClass. Enqueuing from an
         * instance with another class replaces the earlier schedule, and cancelling from any
         * instance stops it.
         */
        private val UNIQUE_WORK_NAME = PushServiceUseCase::class.java.getName()
    }
}
