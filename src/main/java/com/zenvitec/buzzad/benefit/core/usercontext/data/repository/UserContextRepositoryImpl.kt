/*
 * Stores the user's point name and unit in a shared-preference database and maps between the
 * stored data model and the domain model. setPointInfo and clearUserContext update an in-memory
 * copy and then return the database's write; getUserContext reads only from the database.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.data.repository

import com.zenvitec.buzzad.benefit.core.usercontext.data.database.UserContextSharedPreferenceDatabase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.PointInfo
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import com.zenvitec.buzzad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Completable
import io.reactivex.Single
import com.zenvitec.buzzad.benefit.core.usercontext.data.model.UserContext as UserContextData

class UserContextRepositoryImpl(
    private val database: UserContextSharedPreferenceDatabase
) : UserContextRepository {

    /**
     * Assigned as soon as a writer is called, before its Completable is subscribed, so it changes
     * even if the write later fails.
     */
    var userContextValue: UserContextData.PointInfo = UserContextData.PointInfo("", "")
        private set

    override fun getUserContext(): Single<UserContext> =
        database.get().map { UserContext(PointInfo(it.pointInfo.name, it.pointInfo.unit)) }

    override fun setPointInfo(pointInfo: PointInfo): Completable {
        userContextValue = UserContextData.PointInfo(pointInfo.name, pointInfo.unit)
        return database.set(UserContextData(userContextValue))
    }

    override fun clearUserContext(): Completable {
        userContextValue = UserContextData.PointInfo("", "")
        return database.clear()
    }
}
