/*
 * Both endpoints go the same way: getCall builds a GET with JSON Accept and Content-Type headers
 * and no query, body or auth names. apiClient.execute then runs it and Gson turns the body into
 * the TypeToken's type, and getData gives it back. Nothing is cached between calls, and a failed
 * call reaches the caller as the declared ApiException.
 */
package com.zenvitec.point.api;

import com.zenvitec.config.ApiClient;
import com.zenvitec.config.ApiException;
import com.zenvitec.config.ApiResponse;
import com.zenvitec.config.Pair;
import com.zenvitec.point.model.V1GetAppConfigResponse;
import com.zenvitec.point.model.V1GetBalanceResponse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the point endpoints (the app's point settings and the user's balance), on the swagger
 * runtime of the config client: base path and headers are set on {@link #apiClient}.
 */
public class PointServiceApi {
    /**
     * Public and replaceable through setApiClient. Calls use whichever client is held when they
     * run.
     */
    public ApiClient apiClient;

    public PointServiceApi() {
        // Builds a fresh ApiClient with its own defaults; base path and headers still need
        // setting.
        this(new ApiClient());
    }

    public PointServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Returns the point settings of the app.
     */
    public V1GetAppConfigResponse getAppConfig() throws ApiException {
        // The anonymous TypeToken subclass captures the response type so Gson can build it.
        ApiResponse<V1GetAppConfigResponse> resp = apiClient.execute(
                getCall("/v1/app-config"), new TypeToken<V1GetAppConfigResponse>() {}.getType());
        return resp.getData();
    }

    /**
     * Returns the point balance of the user the Authorization header names.
     */
    public V1GetBalanceResponse getBalance() throws ApiException {
        ApiResponse<V1GetBalanceResponse> resp = apiClient.execute(
                getCall("/v1/balance"), new TypeToken<V1GetBalanceResponse>() {}.getType());
        return resp.getData();
    }

    private com.squareup.okhttp.Call getCall(String path) throws ApiException {
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // selectHeaderAccept may give null, so Accept is added only when there is a value.
        final String localVarAccept = apiClient.selectHeaderAccept(new String[] {"application/json"});
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);
        // Content-Type is sent even though the GET has no body.
        localVarHeaderParams.put("Content-Type", apiClient.selectHeaderContentType(new String[] {"application/json"}));

        // No auth names are passed, so the Authorization header has to be on apiClient already.
        String[] localVarAuthNames = new String[] {};
        return apiClient.buildCall(path, "GET", localVarQueryParams, localVarCollectionQueryParams, null,
                localVarHeaderParams, localVarFormParams, localVarAuthNames, null);
    }
}
