package com.zenvitec.buzzad.benefit.core.usercontext.data.database

import com.google.firebase.inappmessaging.model.RateLimit
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import io.reactivex.functions.Function

/**
 * Kind 6: the stored rate limits ([target]) with the counter of the limit [argument] replaced by the given
 * counter plus one.
 */
class DatabaseCallback(private val target: Any, private val argument: Any, private val kind: Int) :
    Function<RateLimitProto.Counter, RateLimitProto.RateLimit> {
    override fun apply(counter: RateLimitProto.Counter): RateLimitProto.RateLimit {
        val limits = HashMap((target as RateLimitProto.RateLimit).limitsMap)
        limits[(argument as RateLimit).limiterKey()] = RateLimitProto.Counter(counter.value + 1, counter.startTimeEpoch)
        return RateLimitProto.RateLimit(limits)
    }
}
