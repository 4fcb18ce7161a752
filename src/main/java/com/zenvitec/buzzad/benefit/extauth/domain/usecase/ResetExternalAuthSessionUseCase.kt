/*
 * Clears the stored session; the view model runs it before each provider pick and after a failed
 * account fetch.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

class ResetExternalAuthSessionUseCase(private val repository: ExternalAuthSessionRepository) {
    fun execute() {
        repository.resetSession()
    }
}
