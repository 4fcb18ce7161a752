package com.zenvitec.buzzad.benefit

import com.google.firebase.inappmessaging.internal.CampaignCacheClient
import io.reactivex.functions.Consumer

/** Kind 12: a failed campaign cache read drops the response the cache client holds in memory. */
class BenefitCallbackAdapter(private val target: Any, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        (target as CampaignCacheClient).d = null
    }
}
