/*
 * Network interceptor that proceeds with the request and returns the response rebuilt around a
 * ProgressResponseBody holding the stored listener. listConfigsCall adds it to the client's
 * network interceptors before buildCall and removes it in a finally block, whether buildCall
 * returns or throws.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ProgressResponseBody;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class ListConfigsDownloadInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Only the body is swapped, after proceed, so the outgoing request is unchanged.
        final Response original = chain.proceed(chain.request());
        return original.newBuilder()
                .body(new ProgressResponseBody(original.body(), progressListener))
                .build();
    }

    public final ProgressResponseBody.ProgressListener progressListener;

    public ListConfigsDownloadInterceptor(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
