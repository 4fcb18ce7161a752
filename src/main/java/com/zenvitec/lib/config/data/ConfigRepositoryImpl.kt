/*
 * Joins the server and stored sources. update fetches from the server, saves the result locally
 * and records the time, while reads go to the stored copy. isUpdateRequired keeps two more
 * preference entries, the last params and the last update time, to decide when a refresh is due.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single

class ConfigRepositoryImpl(
    private val configRemoteDataSource: ConfigDataSource,
    private val configLocalDataSource: ConfigDataSource,
    private val preferences: SharedPreferences
) : ConfigRepository {
    override fun update(): Completable {
        return configRemoteDataSource.getAllConfig()
            .doOnSuccess { configLocalDataSource.updateConfig(it) }
            .doOnSuccess { preferences.edit().putLong(KEY_CONFIG_LAST_UPDATED, System.currentTimeMillis()).apply() }
            .ignoreElement()
    }

    override fun fetchConfigs(): Single<Config> {
        return configRemoteDataSource.getAllConfig()
    }

    override fun getConfig(key: String): String? {
        return configLocalDataSource.getValue(key)
    }

    override fun getConfigs(): Config = configLocalDataSource.getAllConfig().blockingGet()

    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        // The previous params must be read before they are overwritten below, or the comparison
        // would only ever see the current ones.
        val lastConfig = lastConfigParams()
        preferences.edit().putString(KEY_CONFIG_LAST_PARAMS, Gson().toJson(configParams)).apply()

        val lastUpdated = preferences.getLong(KEY_CONFIG_LAST_UPDATED, 0L)
        // True when the params changed or the last update is over 6 × 60 × 60 × 1000 = 21,600,000
        // ms old. With no update recorded, lastUpdated is 0, and 0 < now − 21,600,000, so the
        // result is true.
        return (lastConfig != null && lastConfig != configParams) || lastUpdated < System.currentTimeMillis() - CONFIG_UPDATE_INTERVAL
    }

    private fun lastConfigParams(): ConfigParams? {
        val lastConfigParams = preferences.getString(KEY_CONFIG_LAST_PARAMS, "") ?: return null
        return Gson().fromJson(lastConfigParams, ConfigParams::class.java)
    }

    companion object {
        const val CONFIG_UPDATE_INTERVAL = 6 * 60 * 60 * 1000
        const val KEY_CONFIG_LAST_UPDATED = "config_last_updated"
        const val KEY_CONFIG_LAST_PARAMS = "config_last_params"

        const val TAG = "ConfigRepositoryImpl"
    }
}
