package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.database.Cursor

import androidx.appcompat.g
import androidx.appcompat.j

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.google.android.datatransport.runtime.firebase.transport.f
import com.google.android.datatransport.runtime.scheduling.persistence.e
import com.google.android.datatransport.runtime.scheduling.persistence.k
import com.google.android.datatransport.runtime.scheduling.persistence.s
import com.dordavel.channel.plugin.android.activity.chat.listener.contentview.OnAttachmentContentActionListener
import com.dordavel.channel.plugin.android.activity.chat.view.attachment.AttachmentGroupGridLayout
import com.dordavel.channel.plugin.android.model.rest.File
import com.annimon.stream.function.IndexedConsumer

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.android.core.ActivityLifecycleIntegration

import java.util.Collections

/**
 * Shared callback holding three captured values; which of them is used, and how,
 * depends on the interface method being invoked.
 */
class CompositeCallback(
    val store: Any?,
    val batches: Any?,
    val holder: Any?
) : CompletableOnSubscribe, s.a<Cursor, Any>, IndexedConsumer<File>, Scope.IWithTransaction {

    /**
     * The layout is stored in `batches` and the listener in `holder`, the order that `accept(Int,
     * File?)` reads them back. Swapping these arguments would make those casts fail.
     */
    constructor(layout: AttachmentGroupGridLayout, store: String, holder: OnAttachmentContentActionListener) : this(
        store,
        layout,
        holder
    ) {
    }

    /**
     * The session id lands in `batches` and the use case in `holder`. `b()` casts on exactly this
     * layout, so it must be built through this constructor.
     */
    constructor(store: String, holder: RequestRewardPostbackUsecase, sessionId: String) : this(
        store,
        sessionId,
        holder
    ) {
    }

    /**
     * Each cursor row is read as (log source, reason number, dropped count), by column index 0, 1
     * and 2. Rows are grouped into `batches` by log source.
     */
    override fun apply(cursor: Cursor): Any {
        val eventStore = store as s
        @Suppress("UNCHECKED_CAST")
        val droppedEvents =
            batches as MutableMap<String, MutableList<com.google.android.datatransport.runtime.firebase.transport.c>>
        val builder = holder as com.google.android.datatransport.runtime.firebase.transport.a.a_2
        while (cursor.moveToNext()) {
            val logSource = cursor.getString(0)
            val reasonNumber = cursor.getInt(1)
            // Reason numbers without a matching reason are logged and treated as REASON_UNKNOWN
            val reason = when (reasonNumber) {
                com.google.android.datatransport.runtime.firebase.transport.c.a.REASON_UNKNOWN.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.REASON_UNKNOWN
                com.google.android.datatransport.runtime.firebase.transport.c.a.MESSAGE_TOO_OLD.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.MESSAGE_TOO_OLD
                com.google.android.datatransport.runtime.firebase.transport.c.a.CACHE_FULL.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.CACHE_FULL
                com.google.android.datatransport.runtime.firebase.transport.c.a.PAYLOAD_TOO_BIG.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.PAYLOAD_TOO_BIG
                com.google.android.datatransport.runtime.firebase.transport.c.a.MAX_RETRIES_REACHED.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.MAX_RETRIES_REACHED
                com.google.android.datatransport.runtime.firebase.transport.c.a.INVALID_PAYLOD.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.INVALID_PAYLOD
                com.google.android.datatransport.runtime.firebase.transport.c.a.SERVER_ERROR.y() ->
                    com.google.android.datatransport.runtime.firebase.transport.c.a.SERVER_ERROR
                else -> {
                    j.f(
                        "SQLiteEventStore",
                        "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                        reasonNumber
                    )
                    com.google.android.datatransport.runtime.firebase.transport.c.a.REASON_UNKNOWN
                }
            }
            val count = cursor.getLong(2)
            // The first row for a source creates its list. Later rows only append, so a source
            // with several reasons gets one entry per row.
            if (!droppedEvents.containsKey(logSource)) {
                droppedEvents[logSource] = ArrayList()
            }
            droppedEvents[logSource]!!.add(
                com.google.android.datatransport.runtime.firebase.transport.c(count, reason)
            )
        }
        // Each source's list is wrapped read-only before it reaches the builder. The wrapper still
        // views the map's list, which this method does not touch again.
        for ((logSource, events) in droppedEvents) {
            builder.b.add(
                com.google.android.datatransport.runtime.firebase.transport.d(
                    logSource,
                    Collections.unmodifiableList(events)
                )
            )
        }
        val time = eventStore.b_3.a()
        builder.a = eventStore.g(k(time)) as f
        val pageCount = eventStore.e().compileStatement("PRAGMA page_count").simpleQueryForLong()
        // The database size in bytes is page size times page count, e.g. 4096 × 250 = 1,024,000.
        val databaseSize = eventStore.e().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        val maxSize = (e.a as com.google.android.datatransport.runtime.scheduling.persistence.a).b
        val storageMetrics = com.google.android.datatransport.runtime.firebase.transport.e(databaseSize, maxSize)
        builder.c = com.google.android.datatransport.runtime.firebase.transport.b(storageMetrics)
        builder.d = eventStore.e_3.get()
        return com.google.android.datatransport.runtime.firebase.transport.a(
            builder.a,
            Collections.unmodifiableList(builder.b),
            builder.c,
            builder.d
        )
    }

    /**
     * This only works on an instance from the second constructor. Otherwise the String and
     * use-case casts throw ClassCastException.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val postbackUrl = store as String
        val usecase = holder as RequestRewardPostbackUsecase
        val sessionId = batches as String
        val request =
            VideoPostbackRequest(postbackUrl, mapOf("session_id" to sessionId))
        usecase.videoEventDispatcher.sendPostback(
            request,
            RequestRewardPostbackUsecaseRequestRewardPostbackCallback(emitter)
        )
    }

    /**
     * The nullable casts let null fields through, but a non-null field of another type throws
     * ClassCastException.
     */
    override fun accept(index: Int, list: File?) {
        AttachmentGroupGridLayout.a(
            batches as AttachmentGroupGridLayout?,
            store as String?,
            holder as OnAttachmentContentActionListener?,
            index,
            list
        )
    }

    /**
     * The values are cast in the order this class stores them: the integration in `store`, the
     * scope in `batches` and the transaction in `holder`.
     */
    override fun accept(transaction: ITransaction?) {
        ActivityLifecycleIntegration.c(
            store as ActivityLifecycleIntegration?,
            batches as Scope?,
            holder as ITransaction?,
            transaction
        )
    }

}
