package com.zenvitec.config.api;

import com.zenvitec.config.model.V1Config;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so Gson gets the full V1Config type at runtime.
 */
public final class ConfigTypeToken extends TypeToken<V1Config> {}
