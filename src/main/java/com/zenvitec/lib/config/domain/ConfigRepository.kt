/*
 * Declares the config store contract: synchronous reads of one value or the whole Config, an Rx
 * fetch, an update check and a Completable update.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config

import io.reactivex.Completable
import io.reactivex.Single

internal interface ConfigRepository {
    fun getConfig(key: String): String?
    fun getConfigs(): Config
    fun fetchConfigs(): Single<Config>
    fun isUpdateRequired(configParams: ConfigParams): Boolean
    fun update(): Completable
}
