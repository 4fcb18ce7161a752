/*
 * Use case that asks the provider repository to reset the stored current auth provider.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository

class ResetExternalAuthCurrentProviderUseCase(private val repository: ExternalAuthProviderRepository) {
    fun execute() {
        repository.resetCurrentAuthProvider()
    }
}
