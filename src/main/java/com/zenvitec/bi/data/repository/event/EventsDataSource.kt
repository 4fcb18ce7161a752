/*
 * Contract shared by the local and remote event stores, through which the repository reads, saves
 * and deletes. saveEvents returns the events it saved, and the repository deletes exactly those
 * from local storage.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

internal interface EventsDataSource {

    interface OnEventsSavedListener {
        fun onEventsSaved(events: Collection<EventData>)

        fun onFailure(throwable: Throwable)
    }


    fun getEvents(): Single<List<EventData>>

    fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>>

    fun deleteEvents(events: Collection<EventData>): Completable

    fun getEventQueryLimit(): Int

    fun getEventsCount(): Single<Int>

    fun deleteStaleEvents(): Completable
}
