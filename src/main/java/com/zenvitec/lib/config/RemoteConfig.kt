/*
 * Public entry point that builds the config use case through a Dagger component and hands its
 * calls on to it. Construction injects useCase and then starts one update, whose outcome is only
 * logged. The typed getters take a default that the use case falls back on, update() refreshes
 * through the use case, and fetchConfigs() passes its Single straight through.
 */
package com.zenvitec.lib.config

import android.content.Context
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RemoteConfig(context: Context, private val configParams: ConfigParams) {
    @Inject
    internal lateinit var useCase: ConfigUseCase
    fun getSdkVersion() = "2.1.7"

    init {
        // Injection must finish before update() below, since useCase is lateinit and reading it
        // before it is set throws.
        DaggerConfigComponent.builder()
            .configModule(ConfigModule(context.applicationContext, configParams))
            .build()
            .inject(this)
        // The outcome is already logged inside update(), so both callbacks do nothing
        update()
            .subscribe({}, {})
    }

    fun isUpdateRequired() = useCase.isUpdateRequired(configParams)

    /**
     * Logging is attached here, so callers only need to subscribe. Nothing runs until the returned
     * Completable is subscribed.
     */
    fun update(): Completable {
        return useCase.update(configParams)
            .doOnComplete { BuzzLog.i("RemoteConfig", "update remote config successfully") }
            .doOnError { BuzzLog.e("RemoteConfig", "error", it) }
    }

    fun fetchConfigs(): Single<Config> {
        return useCase.fetchConfigs()
    }

    fun getConfigJson(): String = useCase.getConfigJson()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return useCase.getBoolean(key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return useCase.getDouble(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return useCase.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        return useCase.getString(key, defaultValue)
    }

    companion object {
        /** The error handler of the update started in init: update() has logged it already. */
        @JvmStatic
        fun ignoreInitError(t: Throwable) {
        }

        /** The error handler of an update a caller starts. */
        @JvmStatic
        fun logUpdateError(t: Throwable) = BuzzLog.e("RemoteConfig", "error", t)
    }
}
