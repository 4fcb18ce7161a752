/*
 * Room database implementation for a single events table. createOpenHelper builds the SQLite
 * helper whose delegate creates the table and its created_at index, records an identity hash, and
 * on each open checks that the live schema matches the expected columns and index. clearAllTables
 * empties the table and compacts the file, createInvalidationTracker observes the events table,
 * and eventDao lazily creates one DAO bound to this database and returns that same one afterwards.
 */
package com.zenvitec.bi.data.repository.event.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class BIDatabase_Impl extends BIDatabase {

    public static final int VERSION = 0;

    /**
     * Volatile so the unlocked read in eventDao sees a DAO fully published by another thread.
     */
    public volatile EventsDao eventsDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // configuration.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the write-ahead log in the finally block runs even if the delete
            // failed, pushing committed changes into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the events table is observed; both maps are empty because the schema has no shadow
        // tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 passed to the delegate is the schema version; an existing file with another
        // version goes through Room's upgrade handling before it is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unit_id` INTEGER, `type` TEXT, `name` TEXT, `attributes` TEXT, `created_at` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_created_at` ON `events` (`created_at`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to RoomOpenHelper
                // below, or Room rejects the file as having a different schema when it opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '721fa2e9011ffb84dc6ab9e6b94b3d39')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `events`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened connection, sets up the invalidation tracker on it, then runs
                // each registered callback's onOpen in order.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any full-text search sync triggers before migration runs; the tables
                // defined here include none.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(6);
                // Column arguments are name, SQL type, not-null flag, primary key position (1 for
                // id, 0 otherwise), default value and how the column was defined; id and
                // created_at are the only not-null columns.
                _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEvents.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", false, 0, null, 1));
                _columnsEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsEvents.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, 1));
                _columnsEvents.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(1);
                _indicesEvents.add(new TableInfo.Index("index_events_created_at", false, Arrays.asList("created_at")));
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                // Any difference in a column, the index or foreign keys fails validation, and the
                // message prints both schemas for comparison.
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.zenvitec.bi.data.model.EventData).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "721fa2e9011ffb84dc6ab9e6b94b3d39", "47b0cc0d93905f5306282c2f16c0c01e");
        final Context context = configuration.context;
        final String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(builder);
    }

    @Override
    public EventsDao eventDao() {
        // Double-checked locking: the fast path skips synchronization once the DAO exists, and the
        // second check inside the lock keeps two threads from each creating one.
        if (eventsDao != null) {
            return eventsDao;
        } else {
            synchronized(this) {
                if(eventsDao == null) {
                    eventsDao = new EventsDao_Impl(this);
                }
                return eventsDao;
            }
        }
    }
}
