// Stand-in for Firebase In-App Messaging's model.CampaignMetadata (not on Maven Central); c tells a test message.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    public final String campaignId;
    public final boolean c;

    public CampaignMetadata(String campaignId, boolean isTestMessage) {
        this.campaignId = campaignId;
        this.c = isTestMessage;
    }
}
