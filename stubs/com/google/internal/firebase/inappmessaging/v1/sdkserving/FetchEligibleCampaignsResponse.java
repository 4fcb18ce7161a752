// Stand-in for the Firebase In-App Messaging proto FetchEligibleCampaignsResponse (not on Maven Central).
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import java.util.List;

public class FetchEligibleCampaignsResponse {
    private final List<CampaignProto.ThickContent> messages;
    private final long expirationEpochTimestampMillis;

    public FetchEligibleCampaignsResponse(List<CampaignProto.ThickContent> messages, long expirationEpochTimestampMillis) {
        this.messages = messages;
        this.expirationEpochTimestampMillis = expirationEpochTimestampMillis;
    }

    /**
     * This stub returns the class, which the ProtoStorageClient stub uses for an instanceof check;
     * protobuf's parser() returns a Parser that decodes bytes.
     */
    public static Class<FetchEligibleCampaignsResponse> parser() {
        return FetchEligibleCampaignsResponse.class;
    }

    public List<CampaignProto.ThickContent> getMessagesList() {
        return messages;
    }

    public long getExpirationEpochTimestampMillis() {
        return expirationEpochTimestampMillis;
    }
}
