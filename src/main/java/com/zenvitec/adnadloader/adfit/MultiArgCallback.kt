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
import com.google.android.datatransport.runtime.m
import com.google.android.datatransport.runtime.q
import com.google.android.datatransport.runtime.scheduling.jobscheduling.k
import com.google.android.datatransport.runtime.scheduling.persistence.s
import com.google.firebase.inappmessaging.internal.f
import com.google.firebase.inappmessaging.internal.m0
import com.google.firebase.inappmessaging.internal.n0
import com.google.firebase.inappmessaging.internal.o0
import com.google.firebase.inappmessaging.model.n
import com.google.internal.firebase.inappmessaging.v1.sdkserving.e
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
import io.reactivex.internal.operators.observable.h
import io.reactivex.internal.operators.observable.r
import io.reactivex.internal.operators.observable.y
import io.reactivex.j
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
) : j,
    io.reactivex.functions.a,
    s.a,
    Action3<Any?, Any?, Any?>,
    Action1<Any?> {

    /**
     * target and argument must match the types that kind's branch casts them to; a mismatch throws
     * ClassCastException when the method runs.
     */
    override fun apply(value: Any?): Any? {
        when (this.kind) {
            1 -> {
                return SessionRepositoryImpl.handleSessionError(
                    this.target as SessionRepositoryImpl,
                    this.argument as SessionRequest,
                    value as Throwable
                )
            }
            2 -> {
                val eventStore = this.target as s
                val transportContext = this.argument as q
                val database = value as SQLiteDatabase
                val events = ArrayList<com.google.android.datatransport.runtime.scheduling.persistence.j>()
                // With no context id, events stays empty and the events table is never queried.
                val contextId = eventStore.f(database, transportContext)
                var index = 0
                if (contextId != null) {
                    // Reads the events for this context. eventStore.d.c() is passed as the query's
                    // limit, and DataSourceCallback fills events.
                    s.j(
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
                            eventStore.d.c().toString()
                        ),
                        DataSourceCallback(eventStore, events, transportContext)
                    )
                }
                val metadata = HashMap<Long, Set<s.b>>()
                // Ids are inlined. For example, ids 4 and 9 give "event_id IN (4,9)". With no
                // events the selection is "event_id IN ()", which SQLite accepts and which matches
                // no rows.
                val builder = StringBuilder("event_id IN (")
                while (index < events.size) {
                    builder.append(events[index].b())
                    // A comma goes between ids but never after the last one.
                    if (index < events.size - 1) {
                        builder.append(',')
                    }
                    index++
                }
                val selection = builder.append(')')
                s.j(
                    database.query(
                        "event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
                        null, null, null, null
                    ),
                    UnitCallback(metadata, 7)
                )
                // Events without metadata are kept as they are. Others are replaced in place by a
                // rebuilt copy with the same id and context, so list order is kept.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (!metadata.containsKey(event.b())) {
                        continue
                    }
                    val eventBuilder = event.a().j()
                    // The key was checked just above, so the lookup finds the entry.
                    for (entry in metadata[event.b()]!!) {
                        eventBuilder.b(entry.a, entry.b)
                    }
                    val eventId = event.b()
                    val eventContext = event.c()
                    val rebuilt: m = eventBuilder.c()
                    iterator.set(
                        com.google.android.datatransport.runtime.scheduling.persistence.b(eventId, eventContext, rebuilt)
                    )
                }
                return events
            }
            else -> {
                val source = this.target as o0
                val model = this.argument as n
                val input = value as n0
                val item: m0 = input.r(model.b(), source.c())
                // Fails with "item is null" before any observable is built.
                Objects.requireNonNull(item, "item is null")
                val itemObservable = io.reactivex.internal.operators.observable.q(item)
                val filter = k(source, model, 2)
                val filtered = h(itemObservable, filter)
                // source.c() is read a second time here for the fallback observable.
                val fallbackItem: m0 = source.c()
                val fallbackObservable = io.reactivex.internal.operators.observable.q(fallbackItem)
                val withFallback = y(filtered, fallbackObservable)
                val mapper = DatabaseCallback(input, model, 6)
                val mapped = r(withFallback, mapper)
                val handler = DispatchingCallbackAdapter(source, 9)
                return io.reactivex.internal.operators.observable.k(mapped, handler)
            }
        }
    }

    override fun r8(emitter: io.reactivex.q) {
        val context = this.target as Context
        val provider = this.argument as AdFitBannerProvider
        // The throwaway FrameLayout only lets the layout's params resolve; attachToRoot is false,
        // so the view is not added to it.
        val bannerAdView = LayoutInflater.from(context)
            .inflate(R.layout.view_adfit_banner, FrameLayout(context), false) as BannerAdView
        // The listener is set before loadAd is called. Test mode is always off, and the client id
        // is the provider's placement id.
        bannerAdView.setAdListener(AdFitBannerLoadListener(provider, bannerAdView, emitter))
        bannerAdView.setTestMode(false)
        bannerAdView.setClientId(provider.adnAdLoadData.placementId)
        bannerAdView.loadAd()
    }

    override fun call(t: Any?) {
        when (this.kind) {
            // Kind 6 goes to Binder2 and kind 7 to Binder6. Any other kind casts target to
            // Binder8.
            6 -> Binder2.b(this.target as Binder2<*, *>, this.argument as Action2<*, *>, t)
            7 -> Binder6.b(this.target as Binder6<*, *, *, *, *, *>, this.argument as Action6<*, *, *, *, *, *>, t)
            else -> Binder8.b(
                this.target as Binder8<*, *, *, *, *, *, *, *>,
                this.argument as Action8<*, *, *, *, *, *, *, *>,
                t
            )
        }
    }

    /**
     * t3 may be null because of the Long? cast; t1 and t2 must be non-null.
     */
    override fun call(t1: Any?, t2: Any?, t3: Any?) {
        ChatInteractionBinder.a(
            this.target as ChatInteractionBinder,
            this.argument as Action1<*>,
            t1 as Channel,
            t2 as SupportBotEntry,
            t3 as Long?
        )
    }

    /**
     * Ignores kind and stores argument in target's field d.
     */
    override fun run() {
        (this.target as f).d = this.argument as e
    }
}
