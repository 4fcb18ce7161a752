/*
 * Holds one cursor reader as a static field so Java code can pass it straight to
 * SQLiteEventStore.tryWithCursor. It maps the rows to TransportContext objects in cursor order.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import android.database.Cursor
import android.util.Base64
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

// Cursor readers handed to SQLiteEventStore.tryWithCursor.
object RepositoryFunctionDispatcher {
    // Rows of (_id, backend_name, priority, extras) to transport contexts; extras are stored as Base64.
    @JvmField
    val transportContextsReader = SQLiteEventStore.Function<Cursor, List<TransportContext>> { c ->
        val contexts = ArrayList<TransportContext>()
        // An empty cursor yields an empty list.
        while (c.moveToNext()) {
            val extras = c.getString(3)
            // Priority is stored as its ordinal: 1 selects Priority.values()[1], and a value
            // outside the enum throws. A null extras column stays null and is not decoded.
            contexts.add(
                TransportContext.builder().setBackendName(c.getString(1))
                    .setPriority(Priority.values()[c.getInt(2)])
                    .setExtras(extras?.let { Base64.decode(it, Base64.DEFAULT) }).build()
            )
        }
        contexts
    }
}
