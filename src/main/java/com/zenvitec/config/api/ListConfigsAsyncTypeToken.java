/*
 * Gson TypeToken fixed to V1ListConfigsResponse, used by listConfigsAsync as its return type.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.model.V1ListConfigsResponse;
import com.google.gson.reflect.TypeToken;

public final class ListConfigsAsyncTypeToken extends TypeToken<V1ListConfigsResponse> {}
