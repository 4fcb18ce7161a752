/*
 * Domain contract for reading, setting and clearing the user context as Rx streams; the data layer
 * implements it and the use cases call it.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.repository

import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.PointInfo
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import io.reactivex.Completable
import io.reactivex.Single

interface UserContextRepository {
    fun getUserContext(): Single<UserContext>
    fun setPointInfo(pointInfo: PointInfo): Completable
    fun clearUserContext(): Completable
}
