// Stand-in for datatransport's SynchronizationGuard (not on Maven Central): only the members the code calls.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
