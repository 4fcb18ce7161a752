/*
 * Use case that asks the repository to increment the stored ad click count, returning nothing.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository

class IncrementExternalAuthAdClickCountUseCase(private val repository: ExternalAuthAdClickCountRepository) {
    fun execute() {
        repository.incrementAdClickCount()
    }
}
