/*
 * Streams a file as an OkHttp request body and reports upload progress as a whole percentage while
 * OkHttp writes it. The constructor fixes the media type and contentLength gives the file's
 * current size. writeTo copies the file into the sink segment by segment and calls the callback
 * after each segment.
 */
package com.dordavel.channel.plugin.android.network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file upload body that reports how much has been sent.
 */
public class ProgressRequestBody extends RequestBody {
    public interface UploadCallback {
        void onProgress(int percent);
    }

    /**
     * Upper bound for each read; a read may return fewer bytes, so no more than 8192 bytes pass
     * between two progress calls.
     */
    private static final int SEGMENT_SIZE = 8192;

    private final File file;
    private final MediaType mediaType;
    private final UploadCallback callback;

    public ProgressRequestBody(File file, String mimeType, UploadCallback callback) {
        this.file = file;
        this.mediaType = parseMediaType(mimeType);
        this.callback = callback;
    }

    /** The media type of a mime type text; any binary one when it is unknown. */
    public static MediaType parseMediaType(String mimeType) {
        MediaType type = mimeType != null ? MediaType.parse(mimeType) : null;
        return type != null ? type : MediaType.parse("application/octet-stream");
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long sent = 0;
        try (Source source = Okio.source(file)) {
            long read;
            // Reads go straight into the sink's buffer and the flush pushes them on, so progress
            // counts bytes handed downstream rather than bytes only buffered.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                sent += read;
                sink.flush();
                // Skipping a file of length 0, such as a missing one, avoids dividing by zero. For
                // 20000 bytes the calls get 40, then 81, then 100.
                if (callback != null && total > 0) {
                    callback.onProgress((int) (sent * 100 / total));
                }
            }
        }
    }
}
