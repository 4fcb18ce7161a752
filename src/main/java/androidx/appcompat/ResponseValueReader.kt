package androidx.appcompat

import org.json.JSONObject

// Reads a response body that may wrap its payload in a field (the cash button responses use "responseValue"):
object ResponseValueReader {
    fun read(body: String, key: String, fallback: String): JSONObject {
        val root = try {
            JSONObject(body)
        } catch (e: Exception) {
            null
        }
        when (val value = root?.opt(key)) {
            is JSONObject -> return value
            is String -> try {
                return JSONObject(value)
            } catch (e: Exception) {
            }
        }
        return JSONObject(fallback)
    }
}
