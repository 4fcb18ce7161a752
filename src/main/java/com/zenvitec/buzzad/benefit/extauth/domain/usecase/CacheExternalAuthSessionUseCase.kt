/*
 * Use case that passes a session string unchanged to the session repository to be cached.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

class CacheExternalAuthSessionUseCase(private val repository: ExternalAuthSessionRepository) {
    fun execute(session: String) {
        repository.cacheSession(session)
    }
}
