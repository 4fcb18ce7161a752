/*
 * Gson TypeToken fixed to V1ConfigData, used by updateConfigDataAsync as its return type.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.model.V1ConfigData;
import com.google.gson.reflect.TypeToken;

public final class UpdateConfigDataAsyncTypeToken extends TypeToken<V1ConfigData> {}
