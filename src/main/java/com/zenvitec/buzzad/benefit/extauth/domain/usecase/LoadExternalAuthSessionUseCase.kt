/*
 * Use case that synchronously reads the session string from the same repository the cache use case
 * writes to.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

class LoadExternalAuthSessionUseCase(private val repository: ExternalAuthSessionRepository) {
    fun execute(): String {
        return repository.loadSession()
    }
}
