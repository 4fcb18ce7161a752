/*
 * Implements four single-method interfaces over three untyped captured values, and each interface
 * method casts those values to the types it needs, so the constructor used must match the method
 * that will later be called. The cursor path groups dropped-event rows by log source into a shared
 * map. It then fills a ClientMetrics.Builder with a time window, the database size, the default
 * storage limit and the package name. The subscribe path builds a video postback request carrying
 * a session id and hands it, with a callback wrapping the emitter, to the usecase's dispatcher.
 * Both accept methods only forward the captured values and their arguments to static helpers.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.database.Cursor

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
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
) : CompletableOnSubscribe, SQLiteEventStore.Function<Cursor, Any>, IndexedConsumer<File>, Scope.IWithTransaction {

    /**
     * Puts the string in store and the layout in batches, which is the arrangement accept(Int,
     * File?) casts back, so the parameter order here differs from the field order.
     */
    constructor(layout: AttachmentGroupGridLayout, store: String, holder: OnAttachmentContentActionListener) : this(
        store,
        layout,
        holder
    ) {
    }

    /**
     * The first string lands in store and is read back by subscribe as the postback URL, while the
     * session id goes to batches and the usecase to holder.
     */
    constructor(store: String, holder: RequestRewardPostbackUsecase, sessionId: String) : this(
        store,
        sessionId,
        holder
    ) {
    }

    /**
     * Expects store to be a SQLiteEventStore, batches a mutable map from log source to
     * dropped-event lists, and holder a ClientMetrics.Builder; any other non-null type fails with
     * ClassCastException. Columns 0, 1 and 2 are read as source, reason number and count.
     */
    override fun apply(cursor: Cursor): Any {
        val eventStore = store as SQLiteEventStore
        @Suppress("UNCHECKED_CAST")
        val droppedEvents =
            batches as MutableMap<String, MutableList<LogEventDropped>>
        val builder = holder as ClientMetrics.Builder
        // An empty cursor adds nothing, so the builder then receives only entries the map already
        // held.
        while (cursor.moveToNext()) {
            val logSource = cursor.getString(0)
            val reasonNumber = cursor.getInt(1)
            // Reason numbers without a matching reason are logged and treated as REASON_UNKNOWN
            val reason = when (reasonNumber) {
                LogEventDropped.Reason.REASON_UNKNOWN.number ->
                    LogEventDropped.Reason.REASON_UNKNOWN
                LogEventDropped.Reason.MESSAGE_TOO_OLD.number ->
                    LogEventDropped.Reason.MESSAGE_TOO_OLD
                LogEventDropped.Reason.CACHE_FULL.number ->
                    LogEventDropped.Reason.CACHE_FULL
                LogEventDropped.Reason.PAYLOAD_TOO_BIG.number ->
                    LogEventDropped.Reason.PAYLOAD_TOO_BIG
                LogEventDropped.Reason.MAX_RETRIES_REACHED.number ->
                    LogEventDropped.Reason.MAX_RETRIES_REACHED
                LogEventDropped.Reason.INVALID_PAYLOD.number ->
                    LogEventDropped.Reason.INVALID_PAYLOD
                LogEventDropped.Reason.SERVER_ERROR.number ->
                    LogEventDropped.Reason.SERVER_ERROR
                else -> {
                    Logging.d(
                        "SQLiteEventStore",
                        "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                        reasonNumber
                    )
                    LogEventDropped.Reason.REASON_UNKNOWN
                }
            }
            val count = cursor.getLong(2)
            // Rows are not merged: ("a", 3, 5) and ("a", 3, 2) give two separate LogEventDropped
            // entries under "a".
            if (!droppedEvents.containsKey(logSource)) {
                droppedEvents[logSource] = ArrayList()
            }
            droppedEvents[logSource]!!.add(
                LogEventDropped(count, reason)
            )
        }
        // Every map entry, including any present before this call, becomes one LogSourceMetrics
        // backed by a read-only view of its list, and each is appended to the builder's existing
        // list.
        for ((logSource, events) in droppedEvents) {
            builder.logSourceMetrics.add(
                com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics(
                    logSource,
                    Collections.unmodifiableList(events)
                )
            )
        }
        val time = eventStore.wallClock.getTime()
        builder.window = eventStore.getTimeWindow(time)
        // The size is the page size times the page count, so 4096-byte pages times 25 pages gives
        // 102400 bytes.
        val pageCount = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
        val databaseSize = eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        // The reported limit is taken from EventStoreConfig.DEFAULT.
        val maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes
        val storageMetrics = com.google.android.datatransport.runtime.firebase.transport.StorageMetrics(databaseSize, maxSize)
        builder.globalMetrics = com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics(storageMetrics)
        builder.appNamespace = eventStore.packageName.get()
        // The log source list is wrapped as a read-only view, so later changes to the builder's
        // list would show through it.
        return ClientMetrics(
            builder.window,
            Collections.unmodifiableList(builder.logSourceMetrics),
            builder.globalMetrics,
            builder.appNamespace
        )
    }

    /**
     * Reads store as the postback URL, batches as the session id and holder as the usecase, and
     * sends the id under "session_id". The emitter is only passed on inside the callback, so this
     * method neither completes nor fails it directly.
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
     * The nullable casts let null fields pass through, but a non-null field of another type
     * throws.
     */
    override fun accept(index: Int, list: File?) {
        AttachmentGroupGridLayout.addFileView(
            batches as AttachmentGroupGridLayout?,
            store as String?,
            holder as OnAttachmentContentActionListener?,
            index,
            list
        )
    }

    /**
     * Passes the three captured values, then the given transaction, to
     * ActivityLifecycleIntegration.c.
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
