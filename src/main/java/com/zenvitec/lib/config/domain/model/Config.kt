/*
 * Wraps a string-to-string config map; getValue returns null for absent keys.
 */
package com.zenvitec.lib.config.domain.model

class Config(
    val entities: Map<String, String>
) {
    fun getValue(key: String): String? = entities[key]
}
