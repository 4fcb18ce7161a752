/*
 * Holds one event record whose creation time is kept as epoch milliseconds and can be printed as a
 * UTC ISO-8601 string, plus a fluent Builder that fills the fields step by step before build()
 * makes the immutable value. Because id() also sets createdAt, a custom time must be set after
 * id().
 */
package com.zenvitec.bi.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class EventData(
        val id: Int,
        val unitId: Long?,
        val type: String?,
        val name: String?,
        val attributes: String?,
        val createdAt: Long) {

    /**
     * Reads createdAt as milliseconds since the epoch and prints it in UTC with a literal Z. For
     * example, 0 gives 1970-01-01T00:00:00Z. A new formatter is made on each call because
     * SimpleDateFormat holds mutable state.
     */
    fun getCreatedAtString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return dateFormat.format(Date(createdAt))
    }

    class Builder {
        var id: Int = 0
        /**
         * Unlike the record's nullable unitId, this defaults to 0, so built events always carry a
         * non-null unitId.
         */
        var unitId: Long = 0
        var type: String? = null
        var name: String? = null
        var attributes: String? = null
        var createdAt: Long = 0

        // Setting the id also stamps the creation time with the current time.
        fun id(id: Int): Builder {
            this.id = id
            this.createdAt = System.currentTimeMillis()
            return this
        }

        fun unitId(unitId: Long): Builder {
            this.unitId = unitId
            return this
        }

        fun type(type: String?): Builder {
            this.type = type
            return this
        }

        fun name(name: String?): Builder {
            this.name = name
            return this
        }

        fun attributes(attributes: String?): Builder {
            this.attributes = attributes
            return this
        }

        /**
         * Call this after id(), since id() overwrites createdAt. If it is never set, createdAt
         * stays 0.
         */
        fun createdAt(createdAt: Long): Builder {
            this.createdAt = createdAt
            return this
        }

        fun build(): EventData {
            return EventData(id, unitId, type, name, attributes, createdAt)
        }
    }
}
