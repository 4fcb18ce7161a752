package com.zenvitec.buzzad.benefit.core.unit

import android.database.Cursor
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

/** The cursor side of [MultiTypeCallback]'s apply (kind 7 groups event metadata rows by event id into target). */
class UnitCallback(target: Any?, kind: Int) : SQLiteEventStore.Function<Cursor, Any?> {
    private val callback = MultiTypeCallback(target, kind)

    override fun apply(input: Cursor): Any? = callback.apply(input)
}
