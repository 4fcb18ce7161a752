// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the SDK's HTTP client: a GET of the given URL with the given query parameters.
package com.fennera.manager;

import android.content.Context;

import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FenneraHttpService {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private FenneraHttpService() {}

    public static Call get(Context context, String url, Map<String, String> params) {
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
        HttpUrl.Builder builder = HttpUrl.get(full).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return CLIENT.newCall(new Request.Builder().url(builder.build()).get().build());
    }
}
