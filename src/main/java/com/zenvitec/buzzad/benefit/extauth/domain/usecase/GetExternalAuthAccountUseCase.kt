/*
 * Use case that returns the account repository's Single unchanged; it applies no schedulers, so
 * callers such as the view model choose the threads.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository

import io.reactivex.Single

class GetExternalAuthAccountUseCase(private val repository: ExternalAuthAccountRepository) {
    fun execute(): Single<ExternalAuthAccount> {
        return repository.getAccount()
    }
}
