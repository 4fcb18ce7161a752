// Stand-in for Firebase Analytics' AnalyticsConnector (not on Maven Central): only the members called.
package com.google.firebase.analytics.connector;

import java.util.Set;

public interface AnalyticsConnector {
    interface AnalyticsConnectorHandle {
        void registerEventNames(Set<String> eventNames);
    }
}
