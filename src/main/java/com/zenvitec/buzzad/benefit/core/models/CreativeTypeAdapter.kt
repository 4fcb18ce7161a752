/*
 * Picks the concrete Creative subclass from the JSON "type" field and hands the same JSON back to
 * Gson to read as that class.
 */
package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a creative as the subclass its "type" names.
 */
class CreativeTypeAdapter : JsonDeserializer<Creative> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Creative? {
        if (!json.isJsonObject) return null
        // A missing, null, object or array "type" gives null here, and a non-object JSON already
        // returned null above; matching below is case-sensitive, so "video" or any unknown value
        // falls to CreativeImage.
        val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        val clazz: Class<out Creative> = when (type) {
            "VIDEO" -> CreativeVideo::class.java
            "VAST" -> CreativeVastVideo::class.java
            "WEB" -> CreativeWeb::class.java
            "SDK" -> CreativeSdk::class.java
            "BANNER_SDK" -> CreativeBannerSdk::class.java
            else -> CreativeImage::class.java
        }
        return context.deserialize(json, clazz)
    }
}
