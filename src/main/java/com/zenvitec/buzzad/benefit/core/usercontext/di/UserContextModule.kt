/*
 * Wires the user-context feature by hand, with one repository over a private SharedPreferences
 * file and three use cases built on it.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.usercontext.data.database.UserContextSharedPreferenceDatabase
import com.zenvitec.buzzad.benefit.core.usercontext.data.repository.UserContextRepositoryImpl
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase

/**
 * Holds the one user-context repository of a component and hands out its use cases.
 */
class UserContextModule(context: Context) {
    /**
     * Built once for each module; the get, set and clear use cases below all take this same
     * instance, so a point info set through one is the one the others read and clear.
     */
    private val repository = UserContextRepositoryImpl(
        UserContextSharedPreferenceDatabase(
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        )
    )

    val getUserContextUsecase: GetUserContextUsecase = GetUserContextUsecase(repository)
    val setPointInfoUsecase: SetPointInfoUsecase = SetPointInfoUsecase(repository)
    val clearUserContextUsecase: ClearUserContextUsecase = ClearUserContextUsecase(repository)

    companion object {
        private const val PREFERENCE_NAME = "com.zenvitec.buzzad.benefit.usercontext"
    }
}
