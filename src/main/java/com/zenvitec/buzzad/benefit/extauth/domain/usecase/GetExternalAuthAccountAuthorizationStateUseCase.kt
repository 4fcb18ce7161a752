/*
 * Use case that forwards a provider key to the authorization state repository and returns that
 * repository's Single unchanged; it applies no schedulers or error handling, so those are left to
 * the subscriber.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository

import io.reactivex.Single

class GetExternalAuthAccountAuthorizationStateUseCase(private val repository: ExternalAuthAccountAuthorizationStateRepository) {
    fun execute(authProviderKey: String): Single<AccountAuthorizationState> {
        return repository.getAccountAuthorizationState(authProviderKey)
    }
}
