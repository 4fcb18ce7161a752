package com.zenvitec.lib.session.data

import android.os.Build

/**
 * The fields every session request carries besides the request's own: the OS and its version.
 */
class ParamsBuilder {
    fun build(): Map<String, String> = mapOf(
        "os" to "android",
        "os_version" to Build.VERSION.SDK_INT.toString()
    )
}
