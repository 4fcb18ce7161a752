/*
 * Periodic WorkManager job that reconciles the push service with the other services. It loads the
 * service class named in its input data, then asks PushServiceUseCase whether to start or stop
 * that service.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvitec.lib.BuzzLog

class PushServiceUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // Falls back to the default service when the stored class name is missing or cannot be loaded
        val pushServiceClass: Class<out PushService> = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(inputData.getString(KEY_PUSH_SERVICE_CLASS_NAME)!!) as Class<out PushService>
        } catch (throwable: Throwable) {
            BuzzLog.d("PushServiceUpdateWorker", throwable)
            DefaultPushService::class.java
        }
        val useCase = PushServiceUseCase(pushServiceClass)

        // Starting is checked first. If neither condition holds, the service is left as it is.
        if (useCase.isServiceStartNeeded(applicationContext)) {
            useCase.startService(applicationContext)
        } else if (useCase.isServiceStopNeeded(applicationContext)) {
            useCase.stopService(applicationContext)
        }
        // The result is success even after falling back to the default class, so WorkManager never
        // retries this run.
        return Result.success()
    }

    companion object {
        const val KEY_PUSH_SERVICE_CLASS_NAME = "com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME"
    }
}
