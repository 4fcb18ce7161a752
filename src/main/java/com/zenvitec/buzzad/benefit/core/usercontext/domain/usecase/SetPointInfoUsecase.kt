/*
 * Use case that hands a PointInfo to the repository's setPointInfo and returns its Completable
 * without scheduling or mapping.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.PointInfo
import com.zenvitec.buzzad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Completable

class SetPointInfoUsecase(private val repository: UserContextRepository) {
    fun execute(pointInfo: PointInfo): Completable = repository.setPointInfo(pointInfo)
}
