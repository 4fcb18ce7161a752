package com.zenvitec.buzzad.benefit.extauth.data.repository

import io.reactivex.functions.Predicate

/** Shared error predicates of the repositories. */
object ErrorPredicateCallbacks {
    /** A failed save (already logged) completes instead of failing the chain. */
    @JvmField
    val ERROR_FILTER: Predicate<Throwable> = Predicate { true }
}
