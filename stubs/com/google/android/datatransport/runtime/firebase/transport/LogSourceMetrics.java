// Stand-in for datatransport's LogSourceMetrics (not on Maven Central): the dropped events of one log source.
package com.google.android.datatransport.runtime.firebase.transport;

import java.util.List;

public final class LogSourceMetrics {
    public final String logSource;
    public final List<LogEventDropped> logEventDropped;

    public LogSourceMetrics(String logSource, List<LogEventDropped> logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
