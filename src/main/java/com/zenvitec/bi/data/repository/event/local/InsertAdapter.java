/*
 * Insertion statement and binding for event records, writing each EventData as one row of the
 * events table.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

public final class InsertAdapter extends EntityInsertionAdapter<EventData> {

    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT assigns the next free id, while
        // a nonzero id such as 7 makes OR REPLACE overwrite row 7.
        return "INSERT OR REPLACE INTO `events` (`id`,`unit_id`,`type`,`name`,`attributes`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, EventData value) {
        stmt.bindLong(1, value.getId());
        // Nullable fields bind SQL NULL explicitly; slot numbers follow the column order in the
        // query above.
        if (value.getUnitId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getUnitId());
        }
        if (value.getType() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getType());
        }
        if (value.getName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getName());
        }
        if (value.getAttributes() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getAttributes());
        }
        stmt.bindLong(6, value.getCreatedAt());
    }
}
