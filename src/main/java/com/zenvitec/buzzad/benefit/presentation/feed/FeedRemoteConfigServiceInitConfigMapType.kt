/*
 * Captures the nullable Map<String, JsonElement> type so Gson can parse config JSON into a map.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

internal class FeedRemoteConfigServiceInitConfigMapType
    : TypeToken<Map<String?, JsonElement?>?>()
