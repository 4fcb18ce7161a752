// Stand-in for Firebase In-App Messaging's GrpcClient (not on Maven Central): the campaign service is a messaging
// backend that no one serves here, so every fetch answers with no campaigns.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import java.util.Collections;

public class GrpcClient {
    public FetchEligibleCampaignsResponse fetchEligibleCampaigns(FetchEligibleCampaignsRequest request) {
        return new FetchEligibleCampaignsResponse(Collections.emptyList(), 0L);
    }
}
