// Stand-in for datatransport's Uploader (not on Maven Central); c is its event store, the short name the code reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class Uploader {
    public final EventStore c;

    public Uploader(EventStore eventStore) {
        this.c = eventStore;
    }
}
