package com.dalveren.sz.common.ussupload.network;

import com.dalveren.sz.common.ussupload.callback.USSProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A byte body that tells the progress callback of each chunk it writes. */
public class USSHttpDataUploadBody extends RequestBody {
    private static final int CHUNK = 8 * 1024;

    private final USSRequest request;
    private final byte[] data;
    private final String contentType;
    private final USSProgressCallback progressCallback;

    public USSHttpDataUploadBody(USSRequest request, byte[] data, String contentType, USSProgressCallback progressCallback) {
        this.request = request;
        this.data = data;
        this.contentType = contentType;
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return contentType == null ? null : MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return data.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeTo(BufferedSink sink) throws IOException {
        request.setReadStreamLength(0);
        for (int offset = 0; offset < data.length; offset += CHUNK) {
            int count = Math.min(CHUNK, data.length - offset);
            sink.write(data, offset, count);
            sink.flush();
            request.setReadStreamLength(request.getReadStreamLength() + count);
            if (progressCallback != null) {
                progressCallback.onProgress(request, count, data.length);
            }
        }
    }
}
