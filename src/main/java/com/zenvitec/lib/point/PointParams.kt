/*
 * Holds the settings the point module needs. Its builder requires only the app id and server base
 * URL, and lets the other fields be set by chained calls. build copies the builder's current
 * values into a new PointParams, and unset fields keep their defaults, such as sdkVersionCode 0.
 */
package com.zenvitec.lib.point

/**
 * authToken is a var, so it can change after construction, and PointModules picks up the current
 * value on each provider call.
 */
data class PointParams(
    val appId: String,

    val unitId: Long? = null,

    val ifa: String? = null,

    /**
     * Client sdk version
     */
    val sdkVersion: String? = null,

    /**
     * Client sdk version code
     */
    val sdkVersionCode: Int = 0,

    /**
     * Client sdk module name.
     */
    val sdkName: String? = null,

    val serverBaseUrl: String,

    var authToken: String? = null,
) {
    data class Builder(val appId: String, val serverBaseUrl: String) {
        private var unitId: Long? = null
        private var ifa: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0
        private var sdkName: String? = null
        private var authToken: String? = null

        /**
         * Each setter returns this builder through apply, so calls chain, and a repeated call
         * overwrites the earlier value.
         */
        fun unitId(unitId: Long?) = apply { this.unitId = unitId }

        fun ifa(ifa: String?) = apply { this.ifa = ifa }

        fun sdkVersion(sdkVersion: String?) = apply { this.sdkVersion = sdkVersion }

        fun sdkVersionCode(sdkVersionCode: Int) = apply { this.sdkVersionCode = sdkVersionCode }

        fun sdkName(sdkName: String?) = apply { this.sdkName = sdkName }

        fun authToken(authToken: String?) = apply { this.authToken = authToken }

        fun build(): PointParams {
            return PointParams(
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
