/*
 * Use case that passes an account ID to the repository to be saved, the counterpart of the load
 * and reset use cases.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

class SaveExternalAuthAccountIdUseCase(private val repository: ExternalAuthAccountIdRepository) {
    fun execute(accountId: String) {
        repository.saveAccountId(accountId)
    }
}
