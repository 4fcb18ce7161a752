package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.io.DataStore

/**
 * Reads a stored value as a Result: a missing value or a failed read is a failure.
 */
internal fun <T> DataStore.read(key: String, clazz: Class<T>): Result<T> = runCatching {
    get(key, clazz) ?: throw NoSuchElementException("Nothing stored under $key")
}

/**
 * Stores a value, reporting a failed write as a failure.
 */
internal fun DataStore.save(key: String, value: Any?): Result<Unit> = runCatching {
    set(key, value)
}
