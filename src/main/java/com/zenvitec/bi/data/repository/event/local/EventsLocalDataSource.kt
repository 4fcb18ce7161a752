/*
 * Keeps events in the Room table through EventsDao, with reads, counts and stale deletes each
 * limited to the last day, measured from that call's own clock reading. Every DAO call is moved to
 * the io scheduler before it is returned.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class EventsLocalDataSource(
    private val eventsDao: EventsDao,
    private val eventFilter: EventFilter
) : EventsDataSource {
    /**
     * Rows dropped by eventFilter are never stored, yet once the insert completes the Single still
     * emits the whole input collection.
     */
    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        val filteredEvents = eventFilter.filterOut(events)
        return eventsDao.insertEvent(filteredEvents)
            .subscribeOn(Schedulers.io())
            .toSingle(EventsCallable(events))
    }

    override fun getEvents(): Single<List<EventData>> {
        // one day in milliseconds
        val from = System.currentTimeMillis() - 86400000L
        return eventsDao.getEvents(from, MAX_EVENTS_COUNT)
            .subscribeOn(Schedulers.io())
    }

    override fun getEventsCount(): Single<Int> {
        val from = System.currentTimeMillis() - 86400000L
        return eventsDao.getEventsCount(from)
            .subscribeOn(Schedulers.io())
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        val ids: MutableList<Int> =
            ArrayList(events.size)
        for (data in events) {
            ids.add(data.id)
        }
        return eventsDao.deleteEvents(ids)
            .subscribeOn(Schedulers.io())
    }

    override fun deleteStaleEvents(): Completable {
        val upperBound = System.currentTimeMillis() - 86400000L
        return eventsDao.deleteEventsTo(upperBound)
            .subscribeOn(Schedulers.io())
    }

    override fun getEventQueryLimit(): Int {
        return MAX_EVENTS_COUNT
    }

    companion object {
        const val TAG = "EventsLocalDataSource"
        const val MAX_EVENTS_COUNT = 900
    }
}
