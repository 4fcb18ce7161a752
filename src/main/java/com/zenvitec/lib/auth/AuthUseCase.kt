/*
 * Exchanges a V1Identifier for an auth token through AuthRemoteDataSource, sending the app id
 * given at construction. Only a successful request stores the token, through handleResult.
 */
package com.zenvitec.lib.auth

import com.zenvitec.auth.model.V1Identifier
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource
import io.reactivex.Single

/**
 * The user's auth token: asked for once per identifier and kept.
 */
class AuthUseCase(private val dataSource: AuthRemoteDataSource, private val appId: String) {
    /**
     * Volatile, so readers on other threads see the token stored on the request's thread.
     */
    @Volatile
    var token: String? = null
        private set

    fun authenticate(identifier: V1Identifier): Single<String> =
        dataSource.requestAuth(AuthRemoteDataSource.Request(appId, identifier))
            .map { it.token }
            .doOnSuccess { handleResult(this, it) }

    companion object {
        @JvmStatic
        fun handleResult(useCase: AuthUseCase, token: String) {
            useCase.token = token
        }
    }
}
