package com.zenvitec.bi.data.repository.event.local;

import androidx.room.j;
import androidx.room.o;

public final class DeleteBeforeAdapter extends o {

    public DeleteBeforeAdapter(j database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The single placeholder is the cutoff bound at index 1 by deleteEventsTo, and the
        // comparison is strict.
        return "DELETE FROM events WHERE created_at < ?";
    }
}
