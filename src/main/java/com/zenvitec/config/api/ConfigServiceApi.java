package com.zenvitec.config.api;

import com.zenvitec.config.ApiCallback;
import com.zenvitec.config.ApiClient;
import com.zenvitec.config.ApiException;
import com.zenvitec.config.ApiResponse;
import com.zenvitec.config.Configuration;
import com.zenvitec.config.Pair;
import com.zenvitec.config.ProgressRequestBody;
import com.zenvitec.config.ProgressResponseBody;
import com.zenvitec.config.model.V1Config;
import com.zenvitec.config.model.V1ConfigData;
import com.zenvitec.config.model.V1ListConfigsResponse;
import com.zenvitec.config.model.V1UpdateConfigDataRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the config endpoints. Each operation has four forms that share one Call builder: a
 * plain call that returns the data, a WithHttpInfo call that returns the whole response, and an
 * Async call.
 */
public class ConfigServiceApi {
    public ApiClient apiClient;

    /**
     * Uses the shared default client from Configuration.
     */
    public ConfigServiceApi() {
        this(Configuration.getDefaultApiClient());
    }

    public ConfigServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Calls built after this use the new client.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Returns a configuration of a given key.
     * 
     * @param key  (required)
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @return V1Config
     * @throws ApiException if fails to make API call
     */
    public V1Config getConfig(String key, String appId, String unitId, String ifa) throws ApiException {
        // Unwraps the data and drops the status and headers; use getConfigWithHttpInfo to keep
        // them.
        ApiResponse<V1Config> resp = getConfigWithHttpInfo(key, appId, unitId, ifa);
        return resp.getData();
    }

    /**
     * Returns a configuration of a given key. (asynchronously)
     * 
     * @param key  (required)
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @param callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public com.squareup.okhttp.Call getConfigAsync(String key, String appId, String unitId, String ifa, final ApiCallback<V1Config> callback) throws ApiException {

        // Both listeners stay null without a callback, so getConfigCall then adds no download
        // interceptor. With a callback, both forward progress to that same callback.
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

        if (callback != null) {
            progressListener = new ConfigDownloadListener(callback);
            progressRequestListener = new ConfigUploadListener(callback);
        }

        // Checked before the call is built, so a missing key raises ApiException and nothing is
        // sent.
        if (key == null) throw new ApiException("Missing the required parameter 'key' when calling getConfig(Async)");
        com.squareup.okhttp.Call call = getConfigCall(key, appId, unitId, ifa, progressListener, progressRequestListener);
        // The TypeToken subclass carries the generic target type, V1Config, to deserialization.
        Type localVarReturnType = new ConfigAsyncTypeToken().getType();
        // Results and failures go to the callback. The returned Call is the same one being
        // executed, so callers can cancel it.
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Build call for getConfig
     * @param key  (required)
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @param progressListener Progress listener
     * @param progressRequestListener Progress request listener
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public com.squareup.okhttp.Call getConfigCall(String key, String appId, String unitId, String ifa, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // A GET carries no body. The key goes through escapeString before it replaces {key} in the
        // path. It must be non-null here, because this builder calls key.toString() without a
        // check.
        Object localVarPostBody = null;
        
        // create path and map variables
        String localVarPath = "/v1/configs/{key}"
            .replaceAll("\\{" + "key" + "\\}",apiClient.escapeString(key.toString()));

        // An optional parameter is added only when non-null, so a null value is left out of the
        // query string rather than sent empty. No collection parameters are used.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        if (appId != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("app_id", appId));
        if (unitId != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("unit_id", unitId));
        if (ifa != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("ifa", ifa));

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Accept is set only when selectHeaderAccept returns a value, but Content-Type is put
        // whatever selectHeaderContentType returns.
        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // The interceptor is added only when a listener is given. That happens only in the Async
        // form with a non-null callback; the synchronous forms pass null.
        com.squareup.okhttp.Interceptor progressInterceptor = null;
        if(progressListener != null) {
            progressInterceptor = new ConfigDownloadInterceptor(progressListener);
            apiClient.getHttpClient().networkInterceptors().add(progressInterceptor);
        }

        // This operation passes no auth names.
        String[] localVarAuthNames = new String[] {  };
        try {
            return apiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, progressRequestListener);
        } finally {
            if (progressInterceptor != null) apiClient.getHttpClient().networkInterceptors().remove(progressInterceptor);
        }
    }

    /**
     * Returns the configuration data.
     * 
     * @param appId  (optional)
     * @return V1ConfigData
     * @throws ApiException if fails to make API call
     */
    public V1ConfigData getConfigData(String appId) throws ApiException {
        // Unwraps the data from getConfigDataWithHttpInfo.
        ApiResponse<V1ConfigData> resp = getConfigDataWithHttpInfo(appId);
        return resp.getData();
    }

    /**
     * Returns the configuration data. (asynchronously)
     * 
     * @param appId  (optional)
     * @param callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public com.squareup.okhttp.Call getConfigDataAsync(String appId, final ApiCallback<V1ConfigData> callback) throws ApiException {

        // Same listener setup as getConfigAsync. appId is optional, so there is no
        // required-parameter check.
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

        if (callback != null) {
            progressListener = new ConfigDataDownloadListener(callback);
            progressRequestListener = new ConfigDataUploadListener(callback);
        }

        com.squareup.okhttp.Call call = getConfigDataCall(appId, progressListener, progressRequestListener);
        Type localVarReturnType = new ConfigDataAsyncTypeToken().getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Build call for getConfigData
     * @param appId  (optional)
     * @param progressListener Progress listener
     * @param progressRequestListener Progress request listener
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public com.squareup.okhttp.Call getConfigDataCall(String appId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // Fixed path with no body. appId is the only query parameter and is sent only when
        // non-null.
        Object localVarPostBody = null;
        
        // create path and map variables
        String localVarPath = "/v1/config-data";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        if (appId != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("app_id", appId));

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // As in getConfigCall, the progress interceptor is added only for async calls that have a
        // callback.
        com.squareup.okhttp.Interceptor progressInterceptor = null;
        if(progressListener != null) {
            progressInterceptor = new ConfigDataDownloadInterceptor(progressListener);
            apiClient.getHttpClient().networkInterceptors().add(progressInterceptor);
        }

        String[] localVarAuthNames = new String[] {  };
        try {
            return apiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, progressRequestListener);
        } finally {
            if (progressInterceptor != null) apiClient.getHttpClient().networkInterceptors().remove(progressInterceptor);
        }
    }

    /**
     * Returns the configuration data.
     * 
     * @param appId  (optional)
     * @return ApiResponse&lt;V1ConfigData&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<V1ConfigData> getConfigDataWithHttpInfo(String appId) throws ApiException {
        // Passes no listeners, so the synchronous form never reports progress.
        com.squareup.okhttp.Call call = getConfigDataCall(appId, null, null);
        Type localVarReturnType = new ConfigDataTypeToken().getType();
        return apiClient.execute(call, localVarReturnType);
    }

    /**
     * Returns a configuration of a given key.
     * 
     * @param key  (required)
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @return ApiResponse&lt;V1Config&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<V1Config> getConfigWithHttpInfo(String key, String appId, String unitId, String ifa) throws ApiException {

        // Checked here as well as in getConfigAsync, because getConfigCall would otherwise fail on
        // key.toString() with a NullPointerException.
        if (key == null) throw new ApiException("Missing the required parameter 'key' when calling getConfig(Async)");
        com.squareup.okhttp.Call call = getConfigCall(key, appId, unitId, ifa, null, null);
        Type localVarReturnType = new ConfigTypeToken().getType();
        return apiClient.execute(call, localVarReturnType);
    }

    /**
     * Returns a list of configurations.
     * 
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @return V1ListConfigsResponse
     * @throws ApiException if fails to make API call
     */
    public V1ListConfigsResponse listConfigs(String appId, String unitId, String ifa) throws ApiException {
        // Unwraps the data from listConfigsWithHttpInfo.
        ApiResponse<V1ListConfigsResponse> resp = listConfigsWithHttpInfo(appId, unitId, ifa);
        return resp.getData();
    }

    /**
     * Returns a list of configurations. (asynchronously)
     * 
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @param callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public com.squareup.okhttp.Call listConfigsAsync(String appId, String unitId, String ifa, final ApiCallback<V1ListConfigsResponse> callback) throws ApiException {

        // All filters are optional, so no argument is checked before the call is built.
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

        if (callback != null) {
            progressListener = new ListConfigsDownloadListener(callback);
            progressRequestListener = new ListConfigsUploadListener(callback);
        }

        com.squareup.okhttp.Call call = listConfigsCall(appId, unitId, ifa, progressListener, progressRequestListener);
        Type localVarReturnType = new ListConfigsAsyncTypeToken().getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Build call for listConfigs
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @param progressListener Progress listener
     * @param progressRequestListener Progress request listener
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public com.squareup.okhttp.Call listConfigsCall(String appId, String unitId, String ifa, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // Same query rules as getConfigCall: each null filter is left out, and with all three null
        // the list is requested unfiltered.
        Object localVarPostBody = null;
        
        // create path and map variables
        String localVarPath = "/v1/configs";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        if (appId != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("app_id", appId));
        if (unitId != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("unit_id", unitId));
        if (ifa != null)
        localVarQueryParams.addAll(apiClient.parameterToPair("ifa", ifa));

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        com.squareup.okhttp.Interceptor progressInterceptor = null;
        if(progressListener != null) {
            progressInterceptor = new ListConfigsDownloadInterceptor(progressListener);
            apiClient.getHttpClient().networkInterceptors().add(progressInterceptor);
        }

        String[] localVarAuthNames = new String[] {  };
        try {
            return apiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, progressRequestListener);
        } finally {
            if (progressInterceptor != null) apiClient.getHttpClient().networkInterceptors().remove(progressInterceptor);
        }
    }

    /**
     * Returns a list of configurations.
     * 
     * @param appId  (optional)
     * @param unitId  (optional)
     * @param ifa  (optional)
     * @return ApiResponse&lt;V1ListConfigsResponse&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<V1ListConfigsResponse> listConfigsWithHttpInfo(String appId, String unitId, String ifa) throws ApiException {
        // Passes no listeners, so this call reports no progress.
        com.squareup.okhttp.Call call = listConfigsCall(appId, unitId, ifa, null, null);
        Type localVarReturnType = new ListConfigsTypeToken().getType();
        return apiClient.execute(call, localVarReturnType);
    }

    /**
     * Updates the configuration data.
     * 
     * @param body  (required)
     * @return V1ConfigData
     * @throws ApiException if fails to make API call
     */
    public V1ConfigData updateConfigData(V1UpdateConfigDataRequest body) throws ApiException {
        // Unwraps the data from updateConfigDataWithHttpInfo.
        ApiResponse<V1ConfigData> resp = updateConfigDataWithHttpInfo(body);
        return resp.getData();
    }

    /**
     * Updates the configuration data. (asynchronously)
     * 
     * @param body  (required)
     * @param callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public com.squareup.okhttp.Call updateConfigDataAsync(V1UpdateConfigDataRequest body, final ApiCallback<V1ConfigData> callback) throws ApiException {

        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

        if (callback != null) {
            progressListener = new UpdateConfigDataDownloadListener(callback);
            progressRequestListener = new UpdateConfigDataUploadListener(callback);
        }

        // The check runs after the listeners are created but before the call is built, so a null
        // body throws ApiException and nothing is sent.
        if (body == null) throw new ApiException("Missing the required parameter 'body' when calling updateConfigData(Async)");
        com.squareup.okhttp.Call call = updateConfigDataCall(body, progressListener, progressRequestListener);
        Type localVarReturnType = new UpdateConfigDataAsyncTypeToken().getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Build call for updateConfigData
     * @param body  (required)
     * @param progressListener Progress listener
     * @param progressRequestListener Progress request listener
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public com.squareup.okhttp.Call updateConfigDataCall(V1UpdateConfigDataRequest body, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // The request object goes to buildCall as the body, with Content-Type chosen from
        // application/json below.
        Object localVarPostBody = body;
        
        // create path and map variables
        String localVarPath = "/v1/config-data";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        com.squareup.okhttp.Interceptor progressInterceptor = null;
        if(progressListener != null) {
            progressInterceptor = new UpdateConfigDataDownloadInterceptor(progressListener);
            apiClient.getHttpClient().networkInterceptors().add(progressInterceptor);
        }

        String[] localVarAuthNames = new String[] {  };
        // PUT is the only method here that sends a body; the other three operations use GET.
        try {
            return apiClient.buildCall(localVarPath, "PUT", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, progressRequestListener);
        } finally {
            if (progressInterceptor != null) apiClient.getHttpClient().networkInterceptors().remove(progressInterceptor);
        }
    }

    /**
     * Updates the configuration data.
     * 
     * @param body  (required)
     * @return ApiResponse&lt;V1ConfigData&gt;
     * @throws ApiException if fails to make API call
     */
    public ApiResponse<V1ConfigData> updateConfigDataWithHttpInfo(V1UpdateConfigDataRequest body) throws ApiException {

        // The same null check as the async form, since updateConfigDataCall does not check body.
        if (body == null) throw new ApiException("Missing the required parameter 'body' when calling updateConfigData(Async)");
        com.squareup.okhttp.Call call = updateConfigDataCall(body, null, null);
        Type localVarReturnType = new UpdateConfigDataTypeToken().getType();
        return apiClient.execute(call, localVarReturnType);
    }
}
