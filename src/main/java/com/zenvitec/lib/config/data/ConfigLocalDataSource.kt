/*
 * Keeps the whole config as one JSON string in shared preferences under "configs". updateConfig
 * writes it asynchronously through apply(), and each read parses it anew.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

class ConfigLocalDataSource(private val preferences: SharedPreferences) : ConfigDataSource {

    override fun updateConfig(config: Config) {
        val configString = Gson().toJson(config)
        preferences.edit().putString("configs", configString).apply()
    }

    override fun getAllConfig(): Single<Config> {
        // Emits synchronously on the subscribing thread, so blockingGet on this Single returns at
        // once.
        return Single.create { emitter ->
            if (!emitter.isDisposed) {
                emitter.onSuccess(getConfig())
            }
        }
    }

    override fun getValue(key: String): String? {
        return getConfig().getValue(key)
    }

    private fun getConfig(): Config {
        return loadAllConfig()
    }

    private fun loadAllConfig(): Config {
        // A missing entry and a stored string that fails to parse both read as an empty config.
        val configsString = preferences.getString("configs", null)
        val type = object : TypeToken<Config>() {}.type
        return if (configsString != null) {
            try {
                Gson().fromJson<Config>(configsString, type)
            } catch (e: JsonParseException) {
                Config(hashMapOf())
            }
        } else {
            Config(hashMapOf())
        }
    }
}
