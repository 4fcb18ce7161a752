package com.zenvitec.config;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Source of a {@link ProgressResponseBody}: counts the bytes read and reports them to the body's listener.
 */
public class ProgressForwardingSource extends ForwardingSource {
    private final ProgressResponseBody body;
    private long totalBytesRead = 0L;

    public ProgressForwardingSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns -1 once the source is exhausted
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        body.progressListener.update(totalBytesRead, body.wrappedBody.contentLength(), bytesRead == -1);
        return bytesRead;
    }
}
