package com.zenvitec.bi.data.repository.event.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBeforeAdapter extends SharedSQLiteStatement {

    public DeleteBeforeAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The single placeholder is the cutoff bound at index 1 by deleteEventsTo, and the
        // comparison is inclusive.
        return "DELETE FROM events WHERE created_at <= ?";
    }
}
