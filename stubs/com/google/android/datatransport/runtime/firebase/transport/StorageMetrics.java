// Stand-in for datatransport's StorageMetrics (not on Maven Central): the event cache's size and its limit.
package com.google.android.datatransport.runtime.firebase.transport;

public final class StorageMetrics {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
