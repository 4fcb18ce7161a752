/*
 * Network interceptor that lets the request proceed and then rebuilds the response with its body
 * wrapped in a ProgressResponseBody holding the stored listener. getConfigDataCall adds it to the
 * client's network interceptors just before buildCall and removes it in a finally block.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ProgressResponseBody;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class ConfigDataDownloadInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Only the response body is replaced, after proceed returns, so the request is sent
        // untouched.
        final Response original = chain.proceed(chain.request());
        return original.newBuilder()
                .body(new ProgressResponseBody(original.body(), progressListener))
                .build();
    }

    public final ProgressResponseBody.ProgressListener progressListener;

    public ConfigDataDownloadInterceptor(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
