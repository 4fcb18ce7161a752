// Stand-in for a Firebase In-App Messaging lambda (not on Maven Central): keeps a rate-limit counter only while it
// has not outlived the limit's time to live.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.model.RateLimit;
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto;
import io.reactivex.functions.Predicate;

public final class RateLimitCounterFilter implements Predicate<RateLimitProto.Counter> {
    private final RateLimit rateLimit;

    public RateLimitCounterFilter(RateLimiterClient client, RateLimit rateLimit, int kind) {
        this.rateLimit = rateLimit;
    }

    @Override
    public boolean test(RateLimitProto.Counter counter) {
        return System.currentTimeMillis() - counter.getStartTimeEpoch() <= rateLimit.timeToLiveMillis();
    }
}
