/*
 * Returns the repository's provider Single unchanged and adds no scheduling or caching;
 * ExternalAuthViewModel.loadProviders subscribes it on io and observes on the main thread.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import io.reactivex.Single

class GetExternalAuthProvidersUseCase(private val repository: ExternalAuthProviderRepository) {
    fun execute(): Single<List<ExternalAuthProvider>> = repository.getAuthProviders()
}
