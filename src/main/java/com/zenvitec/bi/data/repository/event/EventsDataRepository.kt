/*
 * Stores each event locally at once and uploads stored events in timed batches. saveEvent maps the
 * event, writes it to the local source and, on success, pushes a signal into a processor. The
 * pipeline built in init groups those signals, reads every stored event, trims the batch to the
 * remote limit, sends it, and deletes whatever the remote source reports as sent. The subscription
 * lives as long as the repository.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

internal class EventsDataRepository(val localDataSource: EventsDataSource,
                                    val remoteDataSource: EventsDataSource,
                                    private val mapper: EventDataEntityMapper,
                                    private val appInfoHolder: AppInfoHolder,
                                    instanceName: String) : EventsRepository {

    /**
     * toSerialized lets save callbacks on different threads call onNext concurrently without
     * breaking the processor's serial contract.
     */
    private val eventSubject: FlowableProcessor<EventType> = PublishProcessor.create<EventType>().toSerialized()
    private var saveSubscription: Disposable? = null

    companion object {
        const val INSTANCE_NAME = "EventsDataRepository"
    }

    enum class EventType {
        SaveEvent
    }

    init {
        // The app's period is given in seconds; the flush interval is kept between 10 minutes and 3 hours.
        val period = appInfoHolder.getAppInfo()?.let {
            // For example, 60 s gives 60,000 ms, which is raised to 600,000. 7,200 s is kept as
            // 7,200,000. 20,000 s is capped at 10,800,000. With no app info, the interval is
            // 600,000.
            min(max(600_000L, it.period * 1000L), 10_800_000L)
        } ?: 600_000L
        // The buffer closes every period or at 500 signals, whichever comes first. Its contents
        // only trigger a read of all stored events. Timed buffers also close when empty, so events
        // left over from earlier rounds still go out each period.
        saveSubscription = eventSubject
                .observeOn(Schedulers.io())
                .buffer(period, TimeUnit.MILLISECONDS, Schedulers.computation(), 500)
                .map { localDataSource.getEvents().blockingGet() }
                .map { events -> events.take(remoteDataSource.getEventQueryLimit()) }
                .filter { events -> events.isNotEmpty() }
                .flatMap { events ->
                    remoteDataSource.saveEvents(events)
                            .flatMapCompletable { sentEvents -> localDataSource.deleteEvents(sentEvents) }
                            .toFlowable<Unit>()
                }
                .onBackpressureDrop()
                // A failed upload or read leaves the events stored; the stream goes on, so the
                // next round sends them.
                .doOnError { BuzzLog.w(INSTANCE_NAME, "Failed to upload the events.", it) }
                .retry()
                .subscribe({ }, { })
    }

    override fun saveEvent(event: Event) {
        // If the mapper returns null, the event is dropped without logging. The signal fires only
        // after the local write succeeds, so the next batch read includes the event.
        mapper.transform(event)?.let { eventData ->
            localDataSource.saveEvents(listOf(eventData))
                    .subscribe({ eventSubject.onNext(EventType.SaveEvent) },
                            { BuzzLog.w(INSTANCE_NAME, "Failed to save the event.", it) })
        }
    }
}
