// Stand-in for Firebase In-App Messaging's ImpressionStorageClient (not on Maven Central); a is its storage, a()
// reads the impressions (b, those held in memory, first) and c is the empty list, the short names the merged
// callbacks use.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import io.reactivex.Maybe;

public class ImpressionStorageClient {
    public static final CampaignImpressionList c = CampaignImpressionList.getDefaultInstance();
    public final ProtoStorageClient a;
    public Maybe<CampaignImpressionList> b = Maybe.empty();

    public ImpressionStorageClient(ProtoStorageClient storageClient) {
        this.a = storageClient;
    }

    public Maybe<CampaignImpressionList> a() {
        return b.switchIfEmpty(a.read(CampaignImpressionList.class));
    }
}
