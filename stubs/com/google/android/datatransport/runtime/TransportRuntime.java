// Stand-in for datatransport's TransportRuntime (not on Maven Central); a and b are its event and uptime clocks,
// c its scheduler, the short names the code reads.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

public class TransportRuntime {
    public final Clock a;
    public final Clock b;
    public final Scheduler c;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, Scheduler scheduler) {
        this.a = eventClock;
        this.b = uptimeClock;
        this.c = scheduler;
    }
}
