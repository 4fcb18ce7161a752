/*
 * Use case that stores the given provider as the current external auth provider through the
 * provider repository, the value its load counterpart reads back.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository

class SaveExternalAuthCurrentProviderUseCase(private val repository: ExternalAuthProviderRepository) {
    fun execute(provider: ExternalAuthProvider) {
        repository.saveCurrentAuthProvider(provider)
    }
}
