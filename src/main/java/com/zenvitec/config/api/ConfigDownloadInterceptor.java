/*
 * Network interceptor that proceeds with the request and returns the response rebuilt around a
 * ProgressResponseBody holding the stored listener. getConfigCall registers it on the client's
 * network interceptors before buildCall and removes it in a finally block afterwards.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ProgressResponseBody;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class ConfigDownloadInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The wrapping happens after proceed, so only the downloaded body is tracked.
        final Response original = chain.proceed(chain.request());
        return original.newBuilder()
                .body(new ProgressResponseBody(original.body(), progressListener))
                .build();
    }

    public final ProgressResponseBody.ProgressListener progressListener;

    public ConfigDownloadInterceptor(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
