// Stand-in for Firebase In-App Messaging's model.InAppMessage (not on Maven Central); b is its campaign metadata.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    public final CampaignMetadata b;

    public InAppMessage(CampaignMetadata campaignMetadata) {
        this.b = campaignMetadata;
    }
}
