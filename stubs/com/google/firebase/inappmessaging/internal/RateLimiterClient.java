// Stand-in for Firebase In-App Messaging's RateLimiterClient (not on Maven Central); a is its storage, c the rate
// limits held in memory and c() a fresh counter, the short names the merged callbacks use.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.RateLimitProto;
import io.reactivex.Maybe;

public class RateLimiterClient {
    public final ProtoStorageClient a;
    public Maybe<RateLimitProto.RateLimit> c = Maybe.empty();

    public RateLimiterClient(ProtoStorageClient storageClient) {
        this.a = storageClient;
    }

    public RateLimitProto.Counter c() {
        return new RateLimitProto.Counter(0, System.currentTimeMillis());
    }
}
