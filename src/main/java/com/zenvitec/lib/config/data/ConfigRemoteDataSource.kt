/*
 * Reads the config list from the server API for the app, unit and ifa fixed in its ConfigRequest,
 * and maps it to a Config. getAllConfig wraps the blocking API call in a Single that subscribes on
 * the given scheduler. The companion fetchConfig makes the call and emits the mapped result.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter

class ConfigRemoteDataSource(
    private val configServiceApi: ConfigServiceApi,
    private val scheduler: Scheduler,
    private val configRequest: ConfigRequest,
    private val mapper: ConfigMapper
) : ConfigDataSource {

    override fun updateConfig(config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }

    override fun getAllConfig(): Single<Config> {
        // The request and its result run on scheduler.
        // Anything listConfigs throws reaches subscribers as onError.
        return Single.create<Config> { emitter -> fetchConfig(this, emitter) }.subscribeOn(scheduler)
    }

    companion object {
        // The request behind getAllConfig, also run by the merged callbacks.
        @Suppress("UNCHECKED_CAST")
        fun fetchConfig(source: ConfigRemoteDataSource, emitter: SingleEmitter<*>) {
            val configs =
                source.configServiceApi.listConfigs(
                    source.configRequest.appId,
                    (source.configRequest.unitId ?: 0L).toString(),
                    source.configRequest.ifa
                ).configs

            // Skips emitting once the subscriber has disposed.
            if (!emitter.isDisposed) {
                (emitter as SingleEmitter<Config>).onSuccess(source.mapper.transform(configs))
            }
        }
    }

    override fun getValue(key: String): String? {
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }
}
