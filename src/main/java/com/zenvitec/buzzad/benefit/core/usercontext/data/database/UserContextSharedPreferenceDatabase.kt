/*
 * Stores one UserContext as JSON in SharedPreferences and exposes reading, writing and removing it
 * as Rx types that act only when subscribed.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.data.database

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zenvitec.buzzad.benefit.core.usercontext.data.model.UserContext
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps the user context as JSON under "user_context".
 */
class UserContextSharedPreferenceDatabase(@JvmField val preferences: SharedPreferences) {
    private val gson = Gson()

    /**
     * Absent or unparsable JSON gives null instead of an exception.
     */
    fun transform(json: String?): UserContext? {
        if (json == null) return null
        return try {
            gson.fromJson(json, UserContext::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }

    /**
     * Reads the preference anew on each subscription and fails with DatabaseNotFoundError when
     * transform yields null.
     */
    fun get(): Single<UserContext> = Single.create { emitter ->
        val userContext = transform(preferences.getString(KEY_USER_CONTEXT, null))
        if (userContext == null) {
            emitter.onError(DatabaseNotFoundError())
        } else {
            emitter.onSuccess(userContext)
        }
    }

    fun set(userContext: UserContext): Completable = Completable.fromAction {
        // apply() writes to disk asynchronously, so completion means the value is in memory, not
        // yet persisted.
        preferences.edit().putString(KEY_USER_CONTEXT, gson.toJson(userContext)).apply()
    }

    fun clear(): Completable = Completable.fromAction {
        preferences.edit().remove(KEY_USER_CONTEXT).apply()
    }

    companion object {
        const val KEY_USER_CONTEXT = "user_context"
    }
}
