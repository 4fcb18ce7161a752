// Stand-in for Firebase In-App Messaging's AnalyticsEventsManager (not on Maven Central); c is its analytics handle.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsEventsManager {
    public final AnalyticsConnector.AnalyticsConnectorHandle c;

    public AnalyticsEventsManager(AnalyticsConnector.AnalyticsConnectorHandle handle) {
        this.c = handle;
    }
}
