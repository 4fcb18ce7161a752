/*
 * Serves as the cursor reader SQLiteEventStore runs over an events query. Each row becomes an
 * event built from columns read by position. The event is wrapped with its row id and the one
 * transport context given at construction, then appended to the caller's list.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import android.database.Cursor
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import java.io.ByteArrayOutputStream

// Reads the rows of the events query into events; payloads not stored inline come from event_payloads.
class DataSourceCallback(
    private val eventStore: SQLiteEventStore,
    private val events: MutableList<PersistedEvent>,
    private val transportContext: TransportContext
) : SQLiteEventStore.Function<Cursor, Any?> {
    /**
     * Returns null because the output is the list passed in. Positions 0 to 7 must match the
     * column order of the query that produced the cursor.
     */
    override fun apply(input: Cursor): Any? {
        while (input.moveToNext()) {
            val id = input.getLong(0)
            val builder = EventInternal.builder().setTransportName(input.getString(1))
                .setEventMillis(input.getLong(2)).setUptimeMillis(input.getLong(3))
            // A null encoding column is read as proto.
            val encoding = Encoding(input.getString(4) ?: "proto")
            // A nonzero column 7 means the whole payload is the blob in column 5.
            val bytes = if (input.getInt(7) != 0) input.getBlob(5) else readPayload(id)
            builder.setEncodedPayload(EncodedPayload(encoding, bytes))
            // The code stays unset when its column is null.
            if (!input.isNull(6)) builder.setCode(input.getInt(6))
            events.add(PersistedEvent.create(id, transportContext, builder.build()))
        }
        return null
    }

    /**
     * Joins the chunks in sequence_num order, so chunks of 3 and 2 bytes give one 5-byte array,
     * and an event with no chunks gets an empty array.
     */
    private fun readPayload(id: Long): ByteArray = SQLiteEventStore.tryWithCursor(
        eventStore.getDb().query(
            "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()), null, null, "sequence_num"
        )
    ) { c ->
        val out = ByteArrayOutputStream()
        while (c.moveToNext()) out.write(c.getBlob(0))
        out.toByteArray()
    }
}
