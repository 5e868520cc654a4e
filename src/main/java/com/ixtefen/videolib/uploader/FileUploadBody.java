/*
 * Streams a file, or its tail from a byte offset, as an OkHttp request body. It reads in chunks of
 * up to 4096 bytes straight into the sink's buffer and reports progress as a percentage of the
 * whole file. It calls back only after a jump of more than five points or on reaching 100.
 */
package com.ixtefen.videolib.uploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Okio;
import okio.Source;

public class FileUploadBody extends RequestBody {

    private final File file;
    private final String mediaType;
    private final ProgressListener2 listener;
    /**
     * Bytes already sent; they count as done in the percentage but are not sent again.
     */
    private int offset;
    private int progressStep = 5;

    public FileUploadBody(File file, String mediaType, ProgressListener2 listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // Example: a 10,000-byte file with offset 4,000 gives 6,000.
        return file.length() - offset;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        Source source = null;
        try {
            FileInputStream is = new FileInputStream(file);
            is.skip(offset);
            source = Okio.source(is);
            long total = offset;
            long read;

            // Adding the offset back gives the full file length, so a resumed upload starts its
            // percentage above zero.
            long initContentLength = this.offset  + contentLength();

            int percentage = 0;

            while ((read = source.read(sink.buffer(), 4096)) != -1) {
                total += read;
                // Example: 6,000 of 10,000 bytes gives 60.
                int currentPercentage = (int) ((total / (float) initContentLength) * 100);
                // only report when the step is exceeded or the upload completes
                if (currentPercentage != 100 && (currentPercentage - percentage) <= progressStep) {
                    continue;
                }
                percentage = currentPercentage;

                // The sink is flushed before each callback, so reported bytes have left the
                // buffer.
                sink.flush();
                listener.onProgress(percentage);

            }
        } finally {
            Util.closeQuietly(source);
        }
    }

    public interface ProgressListener2 {
        void onProgress(int percent);
    }

    /**
     * The offset resumes an upload: only bytes after it are read and counted in the content
     * length.
     */
    public FileUploadBody(File file, String mediaType, ProgressListener2 listener, int offset) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
        this.offset = offset;
    }

}
