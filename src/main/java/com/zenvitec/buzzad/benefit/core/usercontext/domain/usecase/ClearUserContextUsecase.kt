/*
 * Use case that passes the clear request to the repository and returns its Completable unchanged.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import com.zenvitec.buzzad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Completable

class ClearUserContextUsecase(private val repository: UserContextRepository) {
    fun execute(): Completable = repository.clearUserContext()
}
