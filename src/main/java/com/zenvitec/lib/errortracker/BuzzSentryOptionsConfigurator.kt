/*
 * createConfiguredOptions starts from properties-provided options, sets the DSN, the
 * uncaught-exception handler and the logger. It then, in order, sets up the disk cache and outbox
 * sender, adds the Android event processor, and installs a filter that keeps only events with a
 * com.zenvitec frame. configureForInit is a separate path used for the global Sentry init and only
 * overwrites the DSN there.
 */
package com.zenvitec.lib.errortracker

import android.content.Context

import com.zenvitec.lib.errortracker.android.core.AndroidLogger
import com.zenvitec.lib.errortracker.android.core.DefaultAndroidEventProcessor

import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SendFireAndForgetEnvelopeSender
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.SystemOutLogger
import io.sentry.android.core.BuildInfoProvider
import io.sentry.cache.EnvelopeCache
import io.sentry.config.PropertiesProviderFactory

import java.io.File

// Builds SentryOptions with a cache directory, event processors and a before-send filter
class BuzzSentryOptionsConfigurator(
    private val context: Context,
    private val dsn: String,
    private val logger: ILogger = AndroidLogger()
) {
    companion object {
        @JvmStatic
        fun beforeSend(event: SentryEvent, hint: Any?): SentryEvent? {
            // Events without a com.zenvitec frame are dropped before sending.
            return dropNonZenvitecEvents(event, hint)
        }

        /**
         * Returning null here tells Sentry to discard the event, so an event whose frames all come
         * from other packages is never sent.
         */
        private fun dropNonZenvitecEvents(event: SentryEvent, hint: Any?): SentryEvent? {
            return if (ExceptionUtils.isZenvitecEvent(event)) event else null
        }

        /**
         * Kept as a function so the cache path is read from the options at call time instead of
         * being captured once.
         */
        private fun resolveCacheDirPath(options: SentryOptions): String? {
            return options.getCacheDirPath()
        }
    }

    fun createConfiguredOptions(): SentryOptions {
        val options = SentryOptions.from(PropertiesProviderFactory.create(), logger)
        options.setDsn(this.dsn)
        options.setEnableUncaughtExceptionHandler(true)
        options.setLogger(logger)

        configureCache(context, options)
        addEventProcessors(context, options)
        setBeforeSendFilter(options)

        return options
    }

    fun configureForInit(options: SentryOptions) {
        options.setDsn("")
    }

    private fun configureCache(context: Context, options: SentryOptions) {
        // The cache lives in a "buzzsentry" folder under the app's cache directory, so the system
        // may clear it along with other cache files.
        val cacheDir = File(context.cacheDir, "buzzsentry")
        options.setCacheDirPath(cacheDir.absolutePath)

        // The path is read back from the options, and the directory and disk cache are created
        // only when it is non-null and non-empty.
        val cacheDirPath = options.getCacheDirPath()
        if (cacheDirPath != null && !cacheDirPath.isEmpty()) {
            File(cacheDirPath).mkdirs()
            options.setEnvelopeDiskCache(EnvelopeCache.create(options))
        }

        // The lambda resolves the cache path each time the sender runs, so it follows any later
        // change to the options' cache path.
        val outboxSender = SendFireAndForgetEnvelopeSender { resolveCacheDirPath(options) }
        options.addIntegration(SendCachedEnvelopeFireAndForgetIntegration(outboxSender))
    }

    private fun addEventProcessors(context: Context, options: SentryOptions) {
        // This processor is given its own SystemOutLogger rather than the logger passed to the
        // configurator.
        options.addEventProcessor(
            DefaultAndroidEventProcessor(
                context,
                SystemOutLogger(), BuildInfoProvider()
            )
        )
    }

    private fun setBeforeSendFilter(options: SentryOptions) {
        options.setBeforeSend { event, hint -> beforeSend(event, hint) }
    }
}
