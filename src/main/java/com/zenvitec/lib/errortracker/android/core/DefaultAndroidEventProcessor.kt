/*
 * A Sentry event processor that fills in missing app, device and operating-system contexts on both
 * error events and transactions. Each context is built only when the event has none, so values set
 * earlier win. App data come from the package manager, device data from Build, and OS data from
 * Build.VERSION plus the build tags from BuildInfoProvider.
 */
package com.zenvitec.lib.errortracker.android.core

import android.content.Context
import android.os.Build
import io.sentry.EventProcessor
import io.sentry.ILogger
import io.sentry.SentryBaseEvent
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.BuildInfoProvider
import io.sentry.protocol.App
import io.sentry.protocol.Device
import io.sentry.protocol.OperatingSystem
import io.sentry.protocol.SentryTransaction

/**
 * Adds what the device tells of itself to each event: the app (id, name, version), the device
 * (maker, brand, model) and the OS (Android release and build tags). What an event already has stays.
 */
class DefaultAndroidEventProcessor(
    context: Context,
    private val logger: ILogger,
    private val buildInfoProvider: BuildInfoProvider
) : EventProcessor {
    /**
     * Holding the application context, not an Activity, avoids keeping a screen alive. The
     * fallback covers a context whose applicationContext is null.
     */
    private val appContext: Context = context.applicationContext ?: context

    override fun process(event: SentryEvent, hint: Any?): SentryEvent {
        fill(event)
        return event
    }

    override fun process(transaction: SentryTransaction, hint: Any?): SentryTransaction {
        fill(transaction)
        return transaction
    }

    private fun fill(event: SentryBaseEvent) {
        val contexts = event.contexts
        if (contexts.app == null) {
            contexts.setApp(App().apply {
                setAppIdentifier(appContext.packageName)
                // If a lookup here throws, the error is logged. The app context keeps its
                // identifier and any field set before the failure.
                try {
                    val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                    setAppVersion(info.versionName)
                    setAppName(appContext.applicationInfo.loadLabel(appContext.packageManager).toString())
                } catch (e: Exception) {
                    logger.log(SentryLevel.ERROR, "Error getting package info.", e)
                }
            })
        }
        if (contexts.device == null) {
            contexts.setDevice(Device().apply {
                setManufacturer(Build.MANUFACTURER)
                setBrand(Build.BRAND)
                setModel(Build.MODEL)
            })
        }
        if (contexts.operatingSystem == null) {
            contexts.setOperatingSystem(OperatingSystem().apply {
                setName("Android")
                setVersion(Build.VERSION.RELEASE)
                setBuild(buildInfoProvider.buildTags)
            })
        }
    }
}
