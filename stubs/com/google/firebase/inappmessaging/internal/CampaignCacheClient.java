// Stand-in for Firebase In-App Messaging's CampaignCacheClient (not on Maven Central); a is its storage and
// d the response held in memory, the short names the merged callbacks use.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

public class CampaignCacheClient {
    public final ProtoStorageClient a;
    public FetchEligibleCampaignsResponse d;

    public CampaignCacheClient(ProtoStorageClient storageClient) {
        this.a = storageClient;
    }
}
