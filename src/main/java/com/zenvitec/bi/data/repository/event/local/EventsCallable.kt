/*
 * Hands back a fixed collection unchanged, so Completable.toSingle can turn a finished write into
 * a Single that emits the events passed in.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.model.EventData
import java.util.concurrent.Callable

internal class EventsCallable(private val events: Collection<EventData>) :
    Callable<Collection<EventData>> {
    override fun call(): Collection<EventData> {
        return events
    }
}
