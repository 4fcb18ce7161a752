// Stand-in for Firebase In-App Messaging's obfuscated display callbacks o (not on Maven Central): f its metrics
// logger, h the message shown.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.model.InAppMessage;

public class o {
    public final MetricsLoggerClient f;
    public final InAppMessage h;

    public o(MetricsLoggerClient metricsLoggerClient, InAppMessage inAppMessage) {
        this.f = metricsLoggerClient;
        this.h = inAppMessage;
    }
}
