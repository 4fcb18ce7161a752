/*
 * Adapts ApiCallback to ProgressRequestListener by forwarding bytesWritten, contentLength and done
 * unchanged to onUploadProgress. updateConfigDataAsync creates one only for a non-null callback
 * and passes it to buildCall.
 */
package com.zenvitec.config.api;

import com.zenvitec.config.ApiCallback;
import com.zenvitec.config.ProgressRequestBody;

public final class UpdateConfigDataUploadListener implements ProgressRequestBody.ProgressRequestListener {
    public final ApiCallback callback;

    public UpdateConfigDataUploadListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
        callback.onUploadProgress(bytesWritten, contentLength, done);
    }
}
