/*
 * Substitutes a session id into an impression URL. Builder keeps the URL and an optional id set
 * through the chained sessionId call. build then replaces every case-insensitive occurrence of the
 * placeholder with the URL-encoded id.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.lib.BuzzLog

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ImpressionUrlBuilder {
    companion object {
        const val KEY_SESSION_ID = "__session_id__"
        const val TAG = "ImpressionUrlBuilder"
    }

    class Builder(val url: String) {
        var sessionId: String? = null

        fun sessionId(sessionId: String?): Builder {
            this.sessionId = sessionId
            return this
        }

        fun build(): String {
            // A null or empty id returns the URL unchanged. If encoding fails, the placeholder is
            // written back in lower case, so the URL keeps a placeholder.
            return sessionId?.takeIf { it.isNotEmpty() }
                ?.let {
                    val encodedSessionId = sessionId?.let {
                        try {
                            URLEncoder.encode(it, "utf-8")
                        } catch (exception: UnsupportedEncodingException) {
                            BuzzLog.e(TAG, "Failed to encode url $it", exception)
                            KEY_SESSION_ID
                        }
                    } ?: KEY_SESSION_ID
                    url.replace(KEY_SESSION_ID, encodedSessionId, ignoreCase = true)
                }
                ?: url
        }
    }
}
