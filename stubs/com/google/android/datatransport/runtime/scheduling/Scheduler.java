// Stand-in for datatransport's scheduling.Scheduler (not on Maven Central): only the members the code calls.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface Scheduler {
    void schedule(TransportContext transportContext, EventInternal event);
}
