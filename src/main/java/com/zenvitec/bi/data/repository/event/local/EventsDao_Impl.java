/*
 * Room DAO for the events table, exposing reads as RxJava Singles and writes as Completables.
 * Every method builds its query or captures its arguments at call time but defers execution to
 * subscription, so nothing touches the database until something subscribes, and the work runs on
 * whatever scheduler the subscriber uses. Each write runs inside its own transaction, and the
 * inclusive cutoff of deleteEventsTo pairs with the inclusive lower bound of getEvents and
 * getEventsCount.
 */
package com.zenvitec.bi.data.repository.event.local;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventsDao_Impl implements EventsDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<EventData> insertionAdapter;

    /**
     * One shared statement that deleteEventsTo acquires and releases around each use, instead of
     * compiling the delete on every call.
     */
    public final SharedSQLiteStatement deletionAdapter;

    public EventsDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertAdapter(database);
        this.deletionAdapter = new DeleteBeforeAdapter(database);
    }

    /**
     * Returns rows stamped at createdAt or later, newest id first, at most limit rows. For
     * example, createdAt=1000 and limit=50 includes a row stamped exactly 1000.
     */
    @Override
    public Single<List<EventData>> getEvents(long createdAt, int limit) {
        // The query is acquired and bound now, when getEvents is called, so the createdAt and
        // limit used are those of the call even if the Single is subscribed later.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE created_at >= ? ORDER BY id DESC LIMIT ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, createdAt);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        final Callable<List<EventData>> _callable = new Callable<List<EventData>>() {
            @Override
            public List<EventData> call() throws Exception {
                // The whole result is copied into a list before the cursor closes, so the emitted
                // list does not depend on the cursor.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EventData _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final Long _tmpUnitId;
                        // unit_id is the only nullable numeric column, so it is read as a boxed
                        // Long with a null check; reading NULL with getLong would not give null.
                        if (_cursor.isNull(_cursorIndexOfUnitId)) {
                            _tmpUnitId = null;
                        } else {
                            _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
                        }
                        final String _tmpType;
                        // Text columns need no check because getString returns null for a NULL
                        // value.
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpAttributes;
                        _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item = new EventData(_tmpId, _tmpUnitId, _tmpType, _tmpName, _tmpAttributes, _tmpCreatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        };
        return Single.fromCallable(_callable);
    }

    /**
     * Counts with the same inclusive created_at >= bound as getEvents, so both agree on which rows are
     * pending.
     */
    @Override
    public Single<Integer> getEventsCount(long createdAt) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM events WHERE created_at >= ? ORDER BY id DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, createdAt);
        final Callable<Integer> _callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final Integer _result;
                    // If no row or a NULL value came back, the Single fails with
                    // EmptyResultSetException instead of emitting null, which RxJava does not
                    // allow.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        };
        return Single.fromCallable(_callable);
    }

    @Override
    public Completable deleteEvents(final List<Integer> eventIdList) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM events WHERE id IN (");
                // One placeholder is appended per id, so a list of three ids gives id IN (?,?,?),
                // and the binding loop fills them in the list's order.
                StringUtil.appendPlaceholders(_stringBuilder, eventIdList.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (Integer _item : eventIdList) {
                    if (_item == null) {
                        // A null id binds NULL, which never equals any id in SQL, so that entry
                        // deletes nothing.
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex ++;
                }
                // If executeUpdateDelete throws, endTransaction runs without the success mark and
                // the delete is rolled back.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteEventsTo(final long createdAt) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
                int _argIndex = 1;
                // The cutoff is inclusive, so deleteEventsTo(1000) removes a row stamped 1000 that
                // getEvents(1000) would still have returned.
                _stmt.bindLong(_argIndex, createdAt);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // The shared statement is released only after the transaction ends, whether or
                    // not the delete succeeded, so the next call can reuse it.
                    deletionAdapter.release(_stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Completable insertEvent(final Collection<EventData> eventDataCollection) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // All rows go in under one transaction, so either the whole collection is
                    // inserted or, if any row fails, none are.
                    insertionAdapter.insert(eventDataCollection);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }
}
