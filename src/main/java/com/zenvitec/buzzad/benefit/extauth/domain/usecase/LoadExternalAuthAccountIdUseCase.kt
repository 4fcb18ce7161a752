/*
 * Use case that reads the stored external auth account ID from its repository synchronously as a
 * String.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

class LoadExternalAuthAccountIdUseCase(private val repository: ExternalAuthAccountIdRepository) {
    fun execute(): String {
        return repository.loadAccountId()
    }
}
