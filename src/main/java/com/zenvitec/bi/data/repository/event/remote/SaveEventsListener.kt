/*
 * Adapts the save callback interface to an RxJava SingleEmitter: a save gives the events as the
 * Single's value, and a failure ends the Single with the throwable.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.SingleEmitter

internal class SaveEventsListener(private val emitter: SingleEmitter<Collection<EventData>>) :
    EventsDataSource.OnEventsSavedListener {
    override fun onEventsSaved(events: Collection<EventData>) {
        emitter.onSuccess(events)
    }

    override fun onFailure(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
