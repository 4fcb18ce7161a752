/*
 * Volley request that posts an app id, and optionally an event GUID, as form parameters to a fixed
 * initialization endpoint and parses the JSON reply into AppData with Gson. The parsed result goes
 * straight to the listener given at construction, while errors returned from parsing reach the
 * error listener passed to the superclass.
 */
package com.zenvitec.bi.data.repository.app;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenvitec.bi.data.model.AppData;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AppDataRequest extends Request<AppData> {

    public final String appId;

    public final String eventGuid;

    public final Response.Listener<AppData> responseListener;

    // 1 is the POST request method
    public AppDataRequest(String appId,
                   String eventGuid,
                   Response.Listener<AppData> listener,
                   Response.ErrorListener errorListener) {
        super(1, "https://screen.sdk.example/api/init_sdk/", errorListener);
        this.responseListener = listener;
        this.appId = appId;
        this.eventGuid = eventGuid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // A null GUID is left out entirely rather than sent as an empty value.
        if (eventGuid != null) {
            params.put("event_guid", eventGuid);
        }
        return params;
    }

    @Override
    public Response<AppData> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // given.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            AppData appData = new Gson().fromJson(jsonString, AppData.class);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(appData, cacheEntry);
        } catch (UnsupportedEncodingException encodingError) {
            return Response.error(new ParseError(encodingError));
        } catch (IncompatibleClassChangeError error) {
            // A Gson linkage error is reported as a ParseError, the same way as an unknown
            // charset.
            return Response.error(new ParseError(error));
        }
    }

    @Override
    public void deliverResponse(AppData response) {
        responseListener.onResponse(response);
    }
}
