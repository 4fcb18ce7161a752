/*
 * Wraps an OkHttp ResponseBody so its bytes can be read through a progress-aware source.
 * contentType and contentLength pass straight through to the wrapped body. source() lazily builds
 * a buffered source over a ProgressForwardingSource, which is given this body and the wrapped
 * body's source. The listener stays in a field for use during reading.
 */
package com.zenvitec.config;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody wrappedBody;
    public final ProgressListener progressListener;
    /**
     * Stays null until the first source() call, then holds the one buffered source every later
     * call returns.
     */
    public BufferedSource bufferedSource;

    /**
     * Listener for reading progress of this response body.
     */
    public interface ProgressListener {
        /**
         * The method receives the byte count read so far, the body's reported length and a flag
         * for the end of reading.
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    public ProgressResponseBody(ResponseBody wrappedBody, ProgressListener progressListener) {
        this.wrappedBody = wrappedBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return wrappedBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return wrappedBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        // The check keeps wrappedBody.source() from being requested and wrapped more than once, so
        // all readers share one buffer.
        if (bufferedSource == null)
            bufferedSource = Okio.buffer(new ProgressForwardingSource(this, wrappedBody.source()));
        return bufferedSource;
    }
}
