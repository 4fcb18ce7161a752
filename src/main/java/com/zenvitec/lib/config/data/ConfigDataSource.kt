/*
 * One contract for the stored and the server-side config sources that the repository reads
 * through.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single

interface ConfigDataSource {
    fun updateConfig(config: Config)
    fun getAllConfig(): Single<Config>
    fun getValue(key: String): String?
}
