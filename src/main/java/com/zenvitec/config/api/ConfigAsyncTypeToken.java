/*
 * Gson TypeToken fixed to V1Config, whose getType() getConfigAsync passes to executeAsync.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.model.V1Config;
import com.google.gson.reflect.TypeToken;

public final class ConfigAsyncTypeToken extends TypeToken<V1Config> {}
