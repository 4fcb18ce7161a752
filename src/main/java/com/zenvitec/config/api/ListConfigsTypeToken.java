/*
 * Gson TypeToken fixed to V1ListConfigsResponse, giving listConfigsWithHttpInfo its execute type.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.model.V1ListConfigsResponse;
import com.google.gson.reflect.TypeToken;

public final class ListConfigsTypeToken extends TypeToken<V1ListConfigsResponse> {}
