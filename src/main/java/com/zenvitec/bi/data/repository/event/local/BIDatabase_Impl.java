package com.zenvitec.bi.data.repository.event.local;

import android.content.Context;

import androidx.room.g;
import androidx.room.k;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class BIDatabase_Impl extends BIDatabase {

    public static final int VERSION = 0;

    public volatile EventsDao eventsDao;

    @Override
    public void clearAllTables() {
        // Checkpoint and VACUUM run after endTransaction because SQLite rejects VACUUM inside a
        // transaction. The FULL checkpoint first moves WAL contents into the main file so VACUUM
        // can shrink it.
        super.assertNotMainThread();
        final androidx.sqlite.db.b _db = super.getOpenHelper().i0();
        try {
            super.beginTransaction();
            ((androidx.sqlite.db.framework.a) _db).d("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            final androidx.sqlite.db.framework.a frameworkDb = (androidx.sqlite.db.framework.a) _db;
            frameworkDb.j("PRAGMA wal_checkpoint(FULL)").close();
            if (!frameworkDb.g()) {
                frameworkDb.d("VACUUM");
            }
        }
    }

    /**
     * Only the events table is observed. There are no shadow tables or views, so a new table must
     * be added here to trigger invalidation.
     */
    @Override
    public g createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g(this, _shadowTablesMap, _viewTables, "events");
    }

    @Override
    public androidx.sqlite.db.c createOpenHelper(androidx.room.a configuration) {
        final k _openCallback = new k(configuration, new k.a(3) {
            @Override
            public final void createAllTables(androidx.sqlite.db.b _db) {
                final androidx.sqlite.db.framework.a frameworkDb = (androidx.sqlite.db.framework.a) _db;
                // This DDL must match onValidateSchema column for column. id is the only primary
                // key and created_at is the only NOT NULL data column. A change on one side alone
                // fails validation on open.
                frameworkDb.d("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unit_id` INTEGER, `type` TEXT, `name` TEXT, `attributes` TEXT, `created_at` INTEGER NOT NULL)");
                frameworkDb.d("CREATE INDEX IF NOT EXISTS `index_events_created_at` ON `events` (`created_at`)");
                frameworkDb.d("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string passed as the first hash to the open helper below;
                // change both together.
                frameworkDb.d("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '721fa2e9011ffb84dc6ab9e6b94b3d39')");
            }

            @Override
            public final void dropAllTables(androidx.sqlite.db.b _db) {
                ((androidx.sqlite.db.framework.a) _db).d("DROP TABLE IF EXISTS `events`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onCreate(androidx.sqlite.db.b _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onOpen(androidx.sqlite.db.b _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(androidx.sqlite.db.b _db) {
                androidx.room.util.b.a(_db);
            }

            @Override
            public final void onPostMigrate(androidx.sqlite.db.b _db) {
            }

            // This rebuilds the expected events table and compares it with the one on disk. Any
            // difference in columns, nullability, primary key position or the created_at index
            // returns an invalid result that shows both forms.
            @Override
            public final k.b onValidateSchema(androidx.sqlite.db.b _db) {
                final HashMap<String, androidx.room.util.c.a> _columnsEvents = new HashMap<String, androidx.room.util.c.a>(6);
                _columnsEvents.put("id", new androidx.room.util.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsEvents.put("unit_id", new androidx.room.util.c.a("unit_id", "INTEGER", false, 0, null, 1));
                _columnsEvents.put("type", new androidx.room.util.c.a("type", "TEXT", false, 0, null, 1));
                _columnsEvents.put("name", new androidx.room.util.c.a("name", "TEXT", false, 0, null, 1));
                _columnsEvents.put("attributes", new androidx.room.util.c.a("attributes", "TEXT", false, 0, null, 1));
                _columnsEvents.put("created_at", new androidx.room.util.c.a("created_at", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.c.b> _foreignKeysEvents = new HashSet<androidx.room.util.c.b>(0);
                final HashSet<androidx.room.util.c.d> _indicesEvents = new HashSet<androidx.room.util.c.d>(1);
                _indicesEvents.add(new androidx.room.util.c.d("index_events_created_at", false, Arrays.asList("created_at")));
                final androidx.room.util.c _infoEvents = new androidx.room.util.c("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final androidx.room.util.c _existingEvents = androidx.room.util.c.a(_db, "events");
                if (!_infoEvents.equals(_existingEvents)) {
                    return new k.b(false, "events(com.zenvitec.bi.data.model.EventData).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                return new k.b(true, null);
            }
        }, "721fa2e9011ffb84dc6ab9e6b94b3d39", "47b0cc0d93905f5306282c2f16c0c01e");
        final Context context = configuration.b;
        final String name = configuration.c;
        // A null context is rejected here before the open helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final androidx.sqlite.db.c.b builder = new androidx.sqlite.db.c.b(context, name, _openCallback, false);
        return configuration.a.a(builder);
    }

    /**
     * Uses double-checked locking. The field is volatile so a thread that skips the lock still
     * sees a fully built DAO, and the second null check stops two threads from each creating one.
     */
    @Override
    public EventsDao eventDao() {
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
