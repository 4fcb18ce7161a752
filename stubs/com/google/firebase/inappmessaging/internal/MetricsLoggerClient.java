// Stand-in for Firebase In-App Messaging's MetricsLoggerClient (not on Maven Central); its parts keep the short names
// the merged callbacks use: c the installations API, f_3 the listener manager, a_4 the engagement logger, h the error
// reason map, a() the event entry and d() the analytics event log, which like any analytics stand-in sends nothing.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.CampaignAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason;
import com.google.firebase.inappmessaging.RenderErrorReason;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.installations.FirebaseInstallationsApi;
import java.util.EnumMap;
import java.util.Map;

public class MetricsLoggerClient {
    public interface EngagementMetricsLoggerInterface {
        void logEvent(byte[] bytes);
    }

    public static final Map<InAppMessagingErrorReason, RenderErrorReason> h = new EnumMap<>(InAppMessagingErrorReason.class);

    static {
        for (InAppMessagingErrorReason reason : InAppMessagingErrorReason.values()) {
            h.put(reason, RenderErrorReason.valueOf(reason.name()));
        }
    }

    public final FirebaseInstallationsApi c;
    public final k f_3;
    public final EngagementMetricsLoggerInterface a_4;

    public MetricsLoggerClient(FirebaseInstallationsApi installations, k listenerManager,
            EngagementMetricsLoggerInterface engagementMetricsLogger) {
        this.c = installations;
        this.f_3 = listenerManager;
        this.a_4 = engagementMetricsLogger;
    }

    public CampaignAnalytics.Builder a(InAppMessage message, String installationId) {
        return CampaignAnalytics.newBuilder().setCampaignId(message.b.campaignId).setInstallationId(installationId);
    }

    public void d(InAppMessage message, String event, boolean engaged) {
    }
}
