package com.zenvitec.buzzad.benefit.extauth.data.repository

import io.reactivex.functions.Predicate

/**
 * Shared stateless functions of the external-auth repositories.
 */
object ExtAuthRepositoryLambdas {
    @JvmField
    val BOOLEAN_FILTER: Predicate<Boolean> = Predicate { it }
}
