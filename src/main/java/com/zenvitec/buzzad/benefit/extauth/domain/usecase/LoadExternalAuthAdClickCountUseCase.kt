/*
 * Use case that reads the stored ad click count from its repository synchronously as a Long.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository

class LoadExternalAuthAdClickCountUseCase(private val repository: ExternalAuthAdClickCountRepository) {
    fun execute(): Long {
        return repository.loadAdClickCount()
    }
}
