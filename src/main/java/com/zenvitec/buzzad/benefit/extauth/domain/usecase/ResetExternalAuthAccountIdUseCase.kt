/*
 * Use case that asks the account ID repository to clear the saved account ID.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

class ResetExternalAuthAccountIdUseCase(private val repository: ExternalAuthAccountIdRepository) {
    fun execute() {
        repository.resetAccountId()
    }
}
