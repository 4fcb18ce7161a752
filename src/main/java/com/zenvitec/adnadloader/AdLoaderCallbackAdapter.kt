package com.zenvitec.adnadloader

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import io.reactivex.functions.Predicate

// Merged Rx predicate; kind 8 keeps a cached campaign response only until it expires.
class AdLoaderCallbackAdapter(val target: Any, val kind: Int) : Predicate<Any> {
    override fun test(value: Any): Boolean =
        (value as FetchEligibleCampaignsResponse).expirationEpochTimestampMillis > System.currentTimeMillis()
}
