package com.zenvitec.bi.data.repository.event.local;

import androidx.room.c;
import androidx.room.j;
import androidx.sqlite.db.f;
import androidx.sqlite.db.framework.e;

import com.zenvitec.bi.data.model.EventData;

public final class InsertAdapter extends c<EventData> {

    public InsertAdapter(j database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL so AUTOINCREMENT assigns a new id. A nonzero id that
        // already exists is replaced instead of rejected.
        return "INSERT OR REPLACE INTO `events` (`id`,`unit_id`,`type`,`name`,`attributes`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    /**
     * Bind positions 1 to 6 follow the column order in createQuery. Nullable fields are bound as
     * explicit NULL, while id and created_at are always bound as numbers.
     */
    @Override
    public final void bind(f statement, EventData value) {
        e stmt = (e) statement;
        stmt.d(1, value.getId());
        if (value.getUnitId() == null) {
            stmt.e(2);
        } else {
            stmt.d(2, value.getUnitId());
        }
        if (value.getType() == null) {
            stmt.e(3);
        } else {
            stmt.f(3, value.getType());
        }
        if (value.getName() == null) {
            stmt.e(4);
        } else {
            stmt.f(4, value.getName());
        }
        if (value.getAttributes() == null) {
            stmt.e(5);
        } else {
            stmt.f(5, value.getAttributes());
        }
        stmt.d(6, value.getCreatedAt());
    }
}
