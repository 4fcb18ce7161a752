// Stand-in for datatransport's SQLiteEventStore (not on Maven Central): only the members the code calls, with the
// short names the merged callbacks use (d its config, f() a context's row id); dropped event counts stay in memory.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.time.Clock;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;

public class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    public static final class Metadata {
        public final String a;
        public final String b;

        public Metadata(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }

    public final EventStoreConfig d;
    private final Map<String, Long> droppedEvents = new HashMap<>();

    public SQLiteEventStore(EventStoreConfig config) {
        this.d = config;
    }

    private SQLiteOpenHelper schemaManager;
    public Clock wallClock;
    public Provider<String> packageName;

    public SQLiteEventStore(EventStoreConfig config, SQLiteOpenHelper schemaManager, Clock wallClock, Provider<String> packageName) {
        this(config);
        this.schemaManager = schemaManager;
        this.wallClock = wallClock;
        this.packageName = packageName;
    }

    public SQLiteDatabase getDb() {
        return schemaManager.getWritableDatabase();
    }

    /** Runs the function in one database transaction. */
    public <T> T inTransaction(Function<SQLiteDatabase, T> function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            T result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** From the last metrics upload to currentTime. */
    public TimeWindow getTimeWindow(long currentTime) {
        return inTransaction(db -> tryWithCursor(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                c -> {
                    c.moveToNext();
                    return new TimeWindow(c.getLong(0), currentTime);
                }));
    }

    /** The row id of the transport context in the given database, or null when it has none. */
    public Long f(SQLiteDatabase db, TransportContext transportContext) {
        return tryWithCursor(db.query("transport_contexts", new String[] {"_id"}, "backend_name = ?",
                new String[] {transportContext.getBackendName()}, null, null, null),
                c -> c.moveToNext() ? c.getLong(0) : null);
    }

    /** Applies the function to the cursor and closes the cursor afterwards. */
    public static <T> T tryWithCursor(Cursor c, Function<Cursor, T> function) {
        try {
            return function.apply(c);
        } finally {
            c.close();
        }
    }

    public void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource) {
        String key = logSource + "/" + reason;
        Long count = droppedEvents.get(key);
        droppedEvents.put(key, (count == null ? 0L : count) + eventsDroppedCount);
    }
}
