package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import io.reactivex.functions.Predicate

/** Shared predicates. */
object PredicateCallbacks {
    /** Passes only a campaign not yet impressed. */
    @JvmField
    val IMPRESSION_FILTER: Predicate<Boolean> = Predicate { !it }
}
