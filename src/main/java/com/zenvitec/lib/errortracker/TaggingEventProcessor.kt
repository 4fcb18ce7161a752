package com.zenvitec.lib.errortracker

import io.sentry.EventProcessor
import io.sentry.SentryBaseEvent
import io.sentry.SentryEvent
import io.sentry.protocol.SentryTransaction

/**
 * Holds key-value tags in a HashMap and stamps every stored tag onto each event and transaction it
 * processes, returning the same object.
 */
class TaggingEventProcessor: EventProcessor {
    private val tags: HashMap<String, String> = HashMap()

    fun addTag(key: String, value: String) {
        // Re-adding a key overwrites its value; new tags affect only events processed afterwards.
        tags[key] = value
    }

    private fun applyTags(event: SentryBaseEvent) {
        tags.forEach {
            event.setTag(it.key, it.value)
        }
    }

    override fun process(event: SentryEvent, hint: Any?): SentryEvent {
        applyTags(event)
        return event
    }

    override fun process(transaction: SentryTransaction, hint: Any?): SentryTransaction {
        applyTags(transaction)
        return transaction
    }
}
