/*
 * Room queries over the events table, all returned as RxJava types, that select, count and delete
 * rows by created_at time or by _id.
 */
package com.zenvitec.bi.data.repository.event.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

@Dao
internal interface EventsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvent(eventData: Collection<EventData?>): Completable

    /**
     * The from bound is inclusive and at most limit rows come back; deleteEventsTo's bound is
     * inclusive too, so a row created exactly at a shared cutoff matches both queries.
     */
    @Query("SELECT * FROM events WHERE created_at >= :from LIMIT :limit")
    fun getEvents(from: Long, limit: Int): Single<List<EventData>>

    @Query("SELECT COUNT(_id) FROM events WHERE created_at >= :from")
    fun getEventsCount(from: Long): Single<Int>

    @Query("DELETE FROM events WHERE _id IN (:ids)")
    fun deleteEvents(ids: List<Int>): Completable

    @Query("DELETE FROM events WHERE created_at <= :upperBound")
    fun deleteEventsTo(upperBound: Long): Completable
}
