/*
 * An OkHttp request body that streams a file and, after each chunk, reports the cumulative bytes
 * written to a ProgressListener2. The declared length and the progress total both come from the
 * file's current length.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    private final File file;
    private final ProgressListener2 listener;
    private final MediaType mediaType;

    public ProgressRequestBody(MediaType mediaType, File file, ProgressListener2 listener) {
        this.file = file;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            long contentLength = contentLength();

            // Reads at most 2048 bytes per step into the sink's buffer and flushes each step, so
            // the callback follows bytes handed on rather than bytes still buffered. A 5000-byte
            // file reports 2048, 4096 and 5000 when each read fills its chunk.
            while ((read = source.read(sink.buffer(), 2048L)) != -1) {
                total += read;
                sink.flush();
                this.listener.onProgress(total, contentLength);
            }
        } finally {
            // Closes the file even when writing fails, without throwing on close.
            Util.closeQuietly(source);
        }
    }


    public interface ProgressListener2 {
        /**
         * The first argument is the running total sent and the second the file length.
         */
        void onProgress(long uploadBytes, long totalBytes);
    }
}
