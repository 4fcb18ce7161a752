/*
 * Holds the settings a config request is made with, plus a Builder that gathers the optional ones
 * through chained setters before build() makes the instance. Being a data class, two instances are
 * equal only when every field matches, authToken included. The repository compares a stored copy
 * with the current one this way to decide whether a refresh is due.
 */
package com.zenvitec.lib.config

data class ConfigParams(
    val appId: String,
    val unitId: Long? = null,
    val ifa: String? = null,
    val sdkVersion: String? = null,
    val sdkVersionCode: Int = 0,
    val sdkName: String? = null,
    val serverBaseUrl: String,
    var authToken: String? = null
) {
    /**
     * Only appId and serverBaseUrl are required. Each setter returns this, so calls chain, and any
     * field never set stays null, or 0 for sdkVersionCode.
     */
    data class Builder(val appId: String, val serverBaseUrl: String) {
        private var authToken: String? = null
        private var unitId: Long? = null
        private var ifa: String? = null
        private var sdkName: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0

        fun authToken(authToken: String?): Builder {
            this.authToken = authToken
            return this
        }

        fun unitId(unitId: Long?): Builder {
            this.unitId = unitId
            return this
        }

        fun ifa(ifa: String?): Builder {
            this.ifa = ifa
            return this
        }

        fun sdkName(sdkName: String?): Builder {
            this.sdkName = sdkName
            return this
        }

        fun sdkVersion(sdkVersion: String?): Builder {
            this.sdkVersion = sdkVersion
            return this
        }

        fun sdkVersionCode(sdkVersionCode: Int): Builder {
            this.sdkVersionCode = sdkVersionCode
            return this
        }

        fun build(): ConfigParams {
            return ConfigParams(
                appId,
                unitId,
                ifa,
                sdkVersion,
                sdkVersionCode,
                sdkName,
                serverBaseUrl,
                authToken
            )
        }
    }
}
