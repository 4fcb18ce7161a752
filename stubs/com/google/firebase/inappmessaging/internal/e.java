// Stand-in for a Firebase In-App Messaging lambda (not on Maven Central): reads the cache client's in-memory response.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import java.util.concurrent.Callable;

public final class e implements Callable<FetchEligibleCampaignsResponse> {
    private final CampaignCacheClient client;

    public e(CampaignCacheClient client) {
        this.client = client;
    }

    @Override
    public FetchEligibleCampaignsResponse call() {
        return client.d;
    }
}
