package com.zenvitec.adnadloader

import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import io.reactivex.Maybe
import io.reactivex.functions.Action

// Merged Rx action; kind 6 keeps the rate limits just written as the client's in-memory copy.
class PairCallbackAdapter(val target: Any, val argument: Any, val kind: Int) : Action {
    override fun run() {
        (target as RateLimiterClient).c = Maybe.just(argument as RateLimitProto.RateLimit)
    }
}
