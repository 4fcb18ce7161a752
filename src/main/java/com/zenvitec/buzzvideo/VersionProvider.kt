/*
 * Reports the SDK version as a fixed string constant.
 */
package com.zenvitec.buzzvideo

internal object VersionProvider {
    val sdkVersion: String
        get() {
            return "2.1.7"
        }
}
