// Stand-in for datatransport's ClientHealthMetricsStore (not on Maven Central): loadClientMetrics gives the stored client metrics.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
