/*
 * Implements several unrelated callback interfaces in one class, whose behaviour comes from the
 * constructor's target and argument and, for apply and call(t), from kind. In apply, kind 1
 * forwards a session error, kind 2 loads the persisted transport events for a context along with
 * their metadata, and any other kind builds a rate-limit Completable. subscribe loads an AdFit
 * banner into a Single, the three-argument call forwards chat interaction state, and run stores a
 * campaigns response on a cache client. Each method casts target, argument and its inputs to fixed
 * types, so an instance works only through the interface that matches how it was built.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenvitec.adnadloader.R
import com.zenvitec.bi.data.repository.event.DispatchingCallbackAdapter
import com.zenvitec.buzzad.benefit.core.unit.UnitCallback
import com.zenvitec.buzzad.benefit.core.usercontext.data.database.DatabaseCallback
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.DataSourceCallback
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.inappmessaging.internal.CampaignCacheClient
import com.google.firebase.inappmessaging.internal.RateLimitCounterFilter
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.model.RateLimit
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.kakao.adfit.ads.ba.BannerAdView
import com.dordavel.channel.plugin.android.activity.chat.binder.ChatInteractionBinder
import com.dordavel.channel.plugin.android.model.rest.Channel
import com.dordavel.channel.plugin.android.model.rest.SupportBotEntry
import com.dordavel.channel.plugin.android.store.binder.Binder2
import com.dordavel.channel.plugin.android.store.binder.Binder6
import com.dordavel.channel.plugin.android.store.binder.Binder8
import rx.functions.Action1
import rx.functions.Action2
import rx.functions.Action3
import rx.functions.Action6
import rx.functions.Action8
import io.reactivex.Observable
import io.reactivex.SingleEmitter
import java.util.HashMap
import java.util.Objects

/**
 * Callback that forwards to one of several handlers on [target] with a captured [argument],
 * chosen by [kind].
 */
class MultiArgCallback(
    private val target: Any,
    private val argument: Any,
    private val kind: Int
) : io.reactivex.SingleOnSubscribe<Any?>,
    io.reactivex.functions.Action,
    SQLiteEventStore.Function<Any, Any?>, io.reactivex.functions.Function<Any, Any?>,
    Action3<Any?, Any?, Any?>,
    Action1<Any?> {

    /**
     * Only kinds 1 and 2 are matched explicitly; every other kind, including 0, takes the
     * rate-limit branch.
     */
    override fun apply(value: Any): Any? {
        when (this.kind) {
            1 -> {
                return SessionRepositoryImpl.handleSessionError(
                    this.target as SessionRepositoryImpl,
                    this.argument as SessionRequest,
                    value as Throwable
                )
            }
            2 -> {
                val eventStore = this.target as SQLiteEventStore
                val transportContext = this.argument as TransportContext
                val database = value as SQLiteDatabase
                val events = ArrayList<PersistedEvent>()
                // When no context id comes back, the events query is skipped and events stays
                // empty, so the metadata step below runs on an empty list.
                val contextId = eventStore.f(database, transportContext)
                var index = 0
                if (contextId != null) {
                    // Reads the events for this context. eventStore.d.getLoadBatchSize() is passed as the query's
                    // limit, and DataSourceCallback fills events.
                    SQLiteEventStore.tryWithCursor(
                        database.query(
                            "events",
                            arrayOf(
                                "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding",
                                "payload", "code", "inline"
                            ),
                            "context_id = ?",
                            arrayOf(contextId.toString()),
                            null,
                            null,
                            null,
                            eventStore.d.getLoadBatchSize().toString()
                        ),
                        DataSourceCallback(eventStore, events, transportContext)
                    )
                }
                // metadata maps an event id to its metadata set and is handed to UnitCallback
                // along with the metadata cursor.
                val metadata = HashMap<Long, Set<SQLiteEventStore.Metadata>>()
                // Builds the id list inline: ids 4 and 9 give "event_id IN (4,9)", a single id 7
                // gives "event_id IN (7)", and no events give "event_id IN ()". The comma is
                // skipped after the last id.
                val builder = StringBuilder("event_id IN (")
                while (index < events.size) {
                    builder.append(events[index].id)
                    if (index < events.size - 1) {
                        builder.append(',')
                    }
                    index++
                }
                val selection = builder.append(')')
                // The ids are embedded in the selection string itself, so selectionArgs is null.
                SQLiteEventStore.tryWithCursor(
                    database.query(
                        "event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
                        null, null, null, null
                    ),
                    UnitCallback(metadata, 7)
                )
                // Events with no metadata entry stay as loaded. The others are rebuilt and
                // replaced in place through the list iterator, so the list keeps its order and
                // size.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (!metadata.containsKey(event.id)) {
                        continue
                    }
                    val eventBuilder = event.event.toBuilder()
                    // The !! cannot fail here, because containsKey was checked just above.
                    for (entry in metadata[event.id]!!) {
                        eventBuilder.addMetadata(entry.a, entry.b)
                    }
                    val eventId = event.id
                    val eventContext = event.transportContext
                    val rebuilt: EventInternal = eventBuilder.build()
                    iterator.set(
                        PersistedEvent.create(eventId, eventContext, rebuilt)
                    )
                }
                // The result is the mutable list of events, rebuilt wherever metadata was found.
                return events
            }
            else -> {
                val source = this.target as RateLimiterClient
                val model = this.argument as RateLimit
                val input = value as RateLimitProto.RateLimit
                // Looks up the counter stored under the model's limiter key, falling back to
                // source.c() when the key is absent.
                val item: RateLimitProto.Counter = input.getLimitsOrDefault(model.limiterKey(), source.c())
                Objects.requireNonNull(item, "item is null")
                // The counter passes through RateLimitCounterFilter. If it is filtered out,
                // switchIfEmpty substitutes source.c() again. The surviving value is mapped
                // through DatabaseCallback and then turned into a Completable by
                // DispatchingCallbackAdapter. Nothing runs until the returned Completable is
                // subscribed.
                val itemObservable = Observable.just(item)
                val filter = RateLimitCounterFilter(source, model, 2)
                val filtered = itemObservable.filter(filter)
                val fallbackItem: RateLimitProto.Counter = source.c()
                val fallbackObservable = Observable.just(fallbackItem)
                val withFallback = filtered.switchIfEmpty(fallbackObservable)
                val mapper = DatabaseCallback(input, model, 6)
                val mapped = withFallback.map(mapper)
                val handler = DispatchingCallbackAdapter(source, 9)
                return mapped.flatMapCompletable(handler as io.reactivex.functions.Function<Any?, io.reactivex.CompletableSource>)
            }
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val context = this.target as Context
        val provider = this.argument as AdFitBannerProvider
        // A throwaway FrameLayout is passed as the parent so the layout params resolve, while
        // attachToRoot false keeps the banner detached.
        val bannerAdView = LayoutInflater.from(context)
            .inflate(R.layout.view_adfit_banner, FrameLayout(context), false) as BannerAdView
        // The listener receives the emitter, so the Single succeeds or fails from the listener's
        // callbacks. It is set before loadAd starts the load.
        bannerAdView.setAdListener(AdFitBannerLoadListener(provider, bannerAdView, emitter as SingleEmitter<android.view.View>))
        bannerAdView.setTestMode(false)
        bannerAdView.setClientId(provider.adnAdLoadData.placementId)
        bannerAdView.loadAd()
    }

    /**
     * Kinds 6 and 7 pick Binder2 and Binder6, and any other kind falls to Binder8. Each passes the
     * captured action and the incoming value to the binder's static dispatch.
     */
    override fun call(t: Any?) {
        when (this.kind) {
            6 -> Binder2.dispatch(this.target as Binder2<*, *>, this.argument as Action2<*, *>, t)
            7 -> Binder6.dispatch(this.target as Binder6<*, *, *, *, *, *>, this.argument as Action6<*, *, *, *, *, *>, t)
            else -> Binder8.dispatch(
                this.target as Binder8<*, *, *, *, *, *, *, *>,
                this.argument as Action8<*, *, *, *, *, *, *, *>,
                t
            )
        }
    }

    /**
     * t3 is cast to Long? and may be null, but a null t1 or t2 makes its cast throw before
     * dispatch.
     */
    override fun call(t1: Any?, t2: Any?, t3: Any?) {
        ChatInteractionBinder.dispatchInteractionState(
            this.target as ChatInteractionBinder,
            this.argument as Action1<*>,
            t1 as Channel,
            t2 as SupportBotEntry,
            t3 as Long?
        )
    }

    /**
     * run ignores kind and stores argument on target, so both must have the cast types.
     */
    override fun run() {
        (this.target as CampaignCacheClient).d = this.argument as FetchEligibleCampaignsResponse
    }
}
