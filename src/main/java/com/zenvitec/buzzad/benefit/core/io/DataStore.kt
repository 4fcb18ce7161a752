package com.zenvitec.buzzad.benefit.core.io

/**
 * Key-value store of the SDK. Values of any type are kept; [get] returns null for a missing key
 * or a value that cannot be read as [clazz].
 */
interface DataStore {
    fun <T> get(key: String, clazz: Class<T>): T?
    fun set(key: String, value: Any?)
    fun remove(key: String)
}
