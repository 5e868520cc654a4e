/*
 * Holds one HTTP reply: status code, headers, declared content length, charset and the raw body
 * stream. Callers either read the stream directly or call getBody. getBody reads the stream to the
 * end once, decodes the bytes with the charset, caches the resulting string and closes the stream.
 * After getBody has run, the stream is consumed.
 */
package com.dalveren.spspdt.net.io;

import com.dalveren.spspdt.net.io.output.CursorCloser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final int statusCode;
    private final Map<String , List<String>> headers;
    private final InputStream stream;
    private String cachedBody;
    private final String charset;
    private final int contentLength;

    public HttpResponse(int statusCode, InputStream stream, Map<String, List<String>> headers, String charset, int contentLength) {
        this.statusCode = statusCode;
        this.stream = stream;
        this.headers = headers;
        this.charset = charset;
        this.contentLength = contentLength;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public int  getContentLength() {
        return contentLength;
    }

    public InputStream getStream() {
        return stream;
    }

    /**
     * On a read or decode failure it returns null and leaves cachedBody unset. The stream is
     * closed in every case.
     */
    public String getBody() {
        if (cachedBody == null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int i;
                while ((i = stream.read()) != -1) {
                    out.write(i);
                }
                // An unsupported charset name throws here, and the catch below turns that into a
                // null result.
                String result = out.toString(charset);
                cachedBody = result;
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                close();
            }

        }
        return cachedBody;
    }

    public void close() {
        CursorCloser.closeQuietly(stream);
    }

}
