package com.zenvitec.bi.data.repository.app;

import com.android.volley.k;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.p;
import com.android.volley.toolbox.e;
import com.zenvitec.bi.data.model.AppData;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AppDataRequest extends n<AppData> {

    public final String appId;

    public final String eventGuid;

    public final p.b<AppData> responseListener;

    // 1 is the POST request method
    public AppDataRequest(String appId,
                   String eventGuid,
                   p.b<AppData> listener,
                   p.a errorListener) {
        super(1, "https://screen.sdk.example/api/init_sdk/", errorListener);
        this.responseListener = listener;
        this.appId = appId;
        this.eventGuid = eventGuid;
    }

    /**
     * app_id is always sent, even when null. event_guid is left out entirely when null instead of
     * being sent empty.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        if (eventGuid != null) {
            params.put("event_guid", eventGuid);
        }
        return params;
    }

    /**
     * An encoding failure or an IncompatibleClassChangeError from Gson is returned as an error
     * result instead of being thrown.
     */
    @Override
    public p<AppData> parseNetworkResponse(k response) {
        String jsonString;
        try {
            jsonString = new String(response.a, e.b(response.b, "ISO-8859-1"));
            AppData appData = new Gson().fromJson(jsonString, AppData.class);
            com.android.volley.b.a cacheEntry = e.a(response);
            return new p<>(appData, cacheEntry);
        } catch (UnsupportedEncodingException encodingError) {
            return new p<>(new m(encodingError));
        } catch (IncompatibleClassChangeError error) {
            return new p<>(new m(error));
        }
    }

    @Override
    public void deliverResponse(AppData response) {
        responseListener.a(response);
    }
}
