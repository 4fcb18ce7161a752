// Stand-in for the Firebase In-App Messaging proto CampaignImpression (not on Maven Central).
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

public class CampaignImpression {
    private final String campaignId;

    public CampaignImpression(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
