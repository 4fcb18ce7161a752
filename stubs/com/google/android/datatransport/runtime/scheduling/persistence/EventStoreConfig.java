// Stand-in for datatransport's EventStoreConfig (not on Maven Central): only the members the code calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

public class EventStoreConfig {
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(200);
    private final int loadBatchSize;

    public EventStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }

    public long getMaxStorageSizeInBytes() {
        return 10 * 1024 * 1024;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }
}
