/*
 * Gson TypeToken fixed to V1ConfigData, giving getConfigDataWithHttpInfo the type for execute.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.model.V1ConfigData;
import com.google.gson.reflect.TypeToken;

public final class ConfigDataTypeToken extends TypeToken<V1ConfigData> {}
