package com.zenvitec.buzzad.benefit.core.io

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * DataStore on SharedPreferences, one preference file per name (the app id). Every value is kept
 * as JSON, so primitives, strings and plain objects read back as the class asked for.
 */
class PreferenceStore(context: Context, name: String) : DataStore {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_PREFIX + name, Context.MODE_PRIVATE)

    override fun <T> get(key: String, clazz: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        return try {
            @Suppress("UNCHECKED_CAST")
            gson.fromJson(json, boxed(clazz)) as T?
        } catch (e: RuntimeException) {
            null
        }
    }

    override fun set(key: String, value: Any?) {
        if (value == null) {
            remove(key)
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    private fun boxed(clazz: Class<*>): Class<*> = if (clazz.isPrimitive) clazz.kotlin.javaObjectType else clazz

    companion object {
        private const val PREFERENCE_PREFIX = "BuzzAdBenefitDataStore_"
        private val gson = Gson()
    }
}
