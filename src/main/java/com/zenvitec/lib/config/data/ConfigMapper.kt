/*
 * Flattens the server's key/value entries into a Config map. A repeated key keeps its last value,
 * and an empty list gives an empty config.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.model.V1Config
import com.zenvitec.lib.config.domain.model.Config

class ConfigMapper {
    fun transform(configs: List<V1Config>): Config {
        val map = HashMap<String, String>()
        for (config in configs) {
            map[config.key] = config.value
        }
        return Config(map)
    }
}
