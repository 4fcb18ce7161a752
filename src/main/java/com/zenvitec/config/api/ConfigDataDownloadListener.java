/*
 * Adapts ApiCallback to ProgressListener by forwarding bytesRead, contentLength and done unchanged
 * to onDownloadProgress. getConfigDataAsync creates one only when its callback is non-null.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ApiCallback;
import com.zenvitec.config.ProgressResponseBody;

public final class ConfigDataDownloadListener implements ProgressResponseBody.ProgressListener {
    public final ApiCallback callback;

    public ConfigDataDownloadListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void update(long bytesRead, long contentLength, boolean done) {
        callback.onDownloadProgress(bytesRead, contentLength, done);
    }
}
