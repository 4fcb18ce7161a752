/*
 * Use case that forwards to the repository's getUserContext and returns its Single as is, with no
 * scheduling or mapping added.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import com.zenvitec.buzzad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Single

class GetUserContextUsecase(private val repository: UserContextRepository) {
    fun execute(): Single<UserContext> = repository.getUserContext()
}
