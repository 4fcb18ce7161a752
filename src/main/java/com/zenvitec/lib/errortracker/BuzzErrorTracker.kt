/*
 * Sets up a Sentry hub owned by this tracker, separate from the global Sentry hub. During
 * construction, SentryAndroid.init runs only if no global hub exists yet, with options adjusted by
 * configureForInit. The configurator then builds this tracker's own options. A Hub is created from
 * them, the options' integrations are registered against it, and the tagging processor is
 * attached. addTag feeds that processor, so tags reach events that this hub processes afterwards.
 */
package com.zenvitec.lib.errortracker

import android.content.Context

import io.sentry.Hub
import io.sentry.IHub
import io.sentry.NoOpHub
import io.sentry.NoOpLogger
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

class BuzzErrorTracker(context: Context, dsn: String) {
    private val hub: IHub
    private val taggingProcessor: TaggingEventProcessor

    init {
        taggingProcessor = TaggingEventProcessor()
        val logger = NoOpLogger.getInstance()
        val optionsConfigurator = BuzzSentryOptionsConfigurator(context, dsn, logger)
        // The global hub still equal to NoOpHub means Sentry has not been initialised globally, so
        // init runs once per process and later trackers skip it.
        if (Sentry.getCurrentHub() == NoOpHub.getInstance()) { //  SentryAndroid.init 중복 호출 방지
            SentryAndroid.init(context) { sentryAndroidOptions: SentryAndroidOptions ->
                initializeOptions(
                    optionsConfigurator,
                    sentryAndroidOptions
                )
            }
        }
        val options = optionsConfigurator.createConfiguredOptions()
        hub = Hub(options)
        // Each integration in the options is registered against this hub, including the
        // cached-envelope sender that the configurator adds.
        registerIntegrations(hub)
        addTaggingProcessor(hub)
    }

    private fun registerIntegrations(hub: IHub) {
        for (integration in hub.options.integrations) {
            integration.register(hub, hub.options)
        }
    }

    private fun addTaggingProcessor(hub: IHub) {
        hub.options.addEventProcessor(taggingProcessor)
    }

    fun addTag(key: String, value: String) {
        taggingProcessor.addTag(key, value)
    }

    companion object {
        private fun initializeOptions(
            configurator: BuzzSentryOptionsConfigurator,
            sentryAndroidOptions: SentryAndroidOptions
        ) {
            configurator.configureForInit(sentryAndroidOptions)
        }

        /**
         * Each call builds a new tracker with its own hub and tag map.
         */
        @JvmStatic
        fun init(context: Context, sentryDSN: String): BuzzErrorTracker {
            return BuzzErrorTracker(context, sentryDSN)
        }
    }
}
