/*
 * Sends events to a server as one POST through a Volley queue and turns the reply into a Single. A
 * reply may carry an event_type_filter array that is handed to eventFilter, which changes what
 * later saves send. Only saving works: the other operations throw as soon as they are called, and
 * the query limit is unbounded.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.json.JSONObject

internal class EventsRemoteDataSource(
    val requestQueue: RequestQueue,
    val urlBuilder: UrlBuilder,
    val headersBuilder: HeadersBuilder,
    val paramsBuilder: ParamsBuilder,
    val appInfoHolder: AppInfoHolder,
    val mapper: EventDataJsonMapper,
    val eventFilter: EventFilter
) : EventsDataSource {

    /**
     * Same as the primary constructor, with a fresh EventDataJsonMapper.
     */
    constructor(
        requestQueue: RequestQueue,
        urlBuilder: UrlBuilder,
        headersBuilder: HeadersBuilder,
        paramsBuilder: ParamsBuilder,
        appInfoHolder: AppInfoHolder,
        eventFilter: EventFilter
    ) : this(
        requestQueue,
        urlBuilder,
        headersBuilder,
        paramsBuilder,
        appInfoHolder,
        EventDataJsonMapper(),
        eventFilter
    )

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        // Nothing is sent until subscription, and each subscription queues a new request.
        return Single.create(
            SingleOnSubscribe<Collection<EventData>> { emitter: SingleEmitter<Collection<EventData>> ->
                val listener = SaveEventsListener(emitter)
                val params: MutableMap<String, String> =
                    HashMap()
                // For an empty collection the "events" key is left out, so the body holds only
                // paramsBuilder's fields. Types on the server's exclusion list are left out of the
                // body, while the listener still reports every event as saved.
                if (events.size > 0) {
                    // The value is the JSON text of the array, so in the sent body "events" is a
                    // string that holds JSON, not a nested array.
                    params["events"] = mapper.toJson(eventFilter.filterOut(events)).toString()
                }

                val request: Request<*> = object : JsonObjectRequest(
                    Request.Method.POST,
                    urlBuilder.url,
                    JSONObject(params),
                    { response: JSONObject ->
                        // extract key value and update
                        eventFilter.updateFilteringWords(
                            response.optJSONArray(
                                "event_type_filter"
                            )
                        )
                        // The filter update runs before success is emitted, so a save started
                        // after this Single succeeds already uses the new filter words.
                        listener.onEventsSaved(events)
                    },
                    { error -> listener.onFailure(error) }
                ) {
                    @Throws(AuthFailureError::class)
                    override fun getHeaders(): Map<String, String> {
                        return headersBuilder.build() as MutableMap<String, String>
                    }

                    @Throws(AuthFailureError::class)
                    override fun getBody(): ByteArray {
                        val body = JSONObject(paramsBuilder.build())
                        for ((key, value) in params) {
                            body.put(key, value)
                        }
                        return body.toString()
                            .toByteArray(charset(PROTOCOL_CHARSET))
                    }
                }
                requestQueue.add(request)
            })
    }

    override fun getEvents(): Single<List<EventData>> {
        // Throws when called, before any Single exists, so callers get an exception rather than an
        // erroring Single.
        throw RuntimeException("Fetching events is not implemented.")
    }

    override fun getEventsCount(): Single<Int> {
        throw RuntimeException("Fetching events count is not implemented.")
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun deleteStaleEvents(): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun getEventQueryLimit(): Int {
        // No cap is reported here, unlike the 900 of the local source.
        return Int.MAX_VALUE
    }
}
