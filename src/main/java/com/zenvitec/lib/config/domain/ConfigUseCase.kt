/*
 * Turns the repository's string values into typed reads with caller-supplied defaults, gates
 * updates on the repository's own check, and exports all stored configs as JSON text.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import io.reactivex.Completable
import io.reactivex.Single

internal class ConfigUseCase(
    private val repository: ConfigRepository
) {
    fun getString(key: String, defaultValue: String): String = repository.getConfig(key) ?: defaultValue

    /**
     * toBoolean gives true only for "true" in any letter case, so a present value such as "yes"
     * yields false rather than the default.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = repository.getConfig(key)?.toBoolean()
        ?: defaultValue

    /**
     * A missing key gives the default directly; a present but unparseable value such as "12.5"
     * throws, is logged, and also yields the default.
     */
    fun getLong(key: String, defaultValue: Long): Long = try {
        repository.getConfig(key)?.toLong() ?: defaultValue
    } catch (e: NumberFormatException) {
        BuzzLog.e("ConfigUseCase", "Failed to parse long", e)
        defaultValue
    }

    fun getDouble(key: String, defaultValue: Double): Double = try {
        repository.getConfig(key)?.toDouble() ?: defaultValue
    } catch (e: NumberFormatException) {
        BuzzLog.e("ConfigUseCase", "Failed to parse double", e)
        defaultValue
    }

    /**
     * When no update is required, an already-completed Completable is returned and the repository
     * update is never subscribed.
     */
    fun update(configParams: ConfigParams): Completable = if (repository.isUpdateRequired(configParams)) {
        repository.update()
    } else {
        Completable.complete()
    }

    fun isUpdateRequired(configParams: ConfigParams): Boolean = repository.isUpdateRequired(configParams)
    fun fetchConfigs(): Single<Config> = repository.fetchConfigs()

    /** The stored configs as one JSON object; a value that is JSON text is put in as JSON. */
    fun getConfigJson(): String = JsonObject().apply {
        // For example, the stored value "5" becomes the JSON number 5 and an object string is
        // nested as an object.
        repository.getConfigs().entities.forEach { (key, value) ->
            add(key, try { JsonParser.parseString(value) } catch (e: JsonParseException) { JsonPrimitive(value) })
        }
    }.toString()
}
