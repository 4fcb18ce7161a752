// Stand-in for Firebase In-App Messaging's InAppMessageStreamManager (not on Maven Central); its collaborators keep
// the short names the merged callbacks use, and a() is the empty response that expires in a day.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.internal.time.Clock;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class InAppMessageStreamManager {
    public CampaignCacheClient c;
    public Clock d;
    public ApiClient e;
    public Schedulers f;
    public ImpressionStorageClient g;
    public RateLimiterClient h;
    public com.google.firebase.inappmessaging.model.RateLimit i;
    public AnalyticsEventsManager j;
    public TestDeviceHelper k;
    public FirebaseInstallationsApi m;
    public DataCollectionHelper n;

    public static FetchEligibleCampaignsResponse a() {
        return new FetchEligibleCampaignsResponse(Collections.emptyList(),
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
    }
}
