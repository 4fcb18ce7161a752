/*
 * Network interceptor that proceeds with the request and returns the response rebuilt around a
 * ProgressResponseBody holding the stored listener. updateConfigDataCall adds it to the client's
 * network interceptors before buildCall for the PUT and removes it in a finally block.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ProgressResponseBody;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class UpdateConfigDataDownloadInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The uploaded PUT body passes through untouched, and only the response body is wrapped.
        final Response original = chain.proceed(chain.request());
        return original.newBuilder()
                .body(new ProgressResponseBody(original.body(), progressListener))
                .build();
    }

    public final ProgressResponseBody.ProgressListener progressListener;

    public UpdateConfigDataDownloadInterceptor(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
