/*
 * Use case that reads the current external auth provider from its repository; the result is
 * nullable, so callers must handle a missing provider.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository

class LoadExternalAuthCurrentProviderUseCase(private val repository: ExternalAuthProviderRepository) {
    fun execute(): ExternalAuthProvider? {
        return repository.loadCurrentAuthProvider()
    }
}
