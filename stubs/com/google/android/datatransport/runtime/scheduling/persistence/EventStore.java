// Stand-in for datatransport's EventStore (not on Maven Central); Q is the obfuscated name the code calls, telling
// whether events are pending for a transport context.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    boolean Q(TransportContext transportContext);

    Iterable<TransportContext> loadActiveContexts();
}
