/*
 * Plain OkHttp GET reader used through an open, read, close sequence. open runs a blocking request
 * and keeps the response body stream, read pulls bytes from that stream, and close releases it.
 * Failures are returned as -2 rather than thrown. open returns the length taken from
 * Content-Length and Content-Range, or -1 when neither header gives one.
 */
package com.dalveren.sz.ssztransport;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SSZTransportOkHttpService {

    private int connectTimeoutMillis = 15000;
    private int readTimeoutMillis = 15000;
    private boolean allowGzip = false;
    private InputStream inputStream;
    private int responseCode;
    private boolean isOpened;

    private static final String TAG = "SSZTransportHttpService";
    private final static long MAX_BYTES_TO_DRAIN = 2048;
    private static final String REQUEST_GET_METHOD = "GET";
    /**
     * Both are -2, a value outside real read lengths and the -1 that marks end of stream.
     */
    private final static int HTTP_DISCONNECT = -2;
    private final static int CONNECTION_ERROR = -2;


    private void closeConnectionQuietly() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception exception) {
                Log.e(TAG, "closeConnectionQuietly, close inputStream error: " + exception.toString());
            }
            inputStream = null;
        }

    }

    public static SSZTransportOkHttpService createInstance() {
        return new SSZTransportOkHttpService();
    }

    /**
     * Blocks the calling thread until the server answers. On success the response is left open
     * because its body stream is read later. A 2xx response with no body, a non-2xx status or an
     * IOException returns -2, and responseCode keeps the last status received.
     */
    public long open(String url) {
        Request request = new Request.Builder().get().url(url).build();
        Call call = getHttpClient().newCall(request);
        long contentLength = -1;

        try {
            Response response = call.execute();
            responseCode         = response.code();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    Log.w(TAG, "open, response body is null");
                    response.close();
                    return CONNECTION_ERROR;
                }
                inputStream   = responseBody.byteStream();
                contentLength = getContentLength(response);
            } else {
                closeConnectionQuietly();
                Log.w(TAG, "open, response is invalidate: " + responseCode);
                response.close();
                return CONNECTION_ERROR;
            }
        } catch (IOException exception) {
            closeConnectionQuietly();
            Log.e(TAG, "open, call exception, e = " + exception.toString());
            return CONNECTION_ERROR;
        }
        return contentLength;
    }

    /**
     * Must follow a successful open; returns the stream's count, -1 at end of stream, or -2 if
     * reading throws.
     */
    public int read(byte[] buffer, int offset, int length) {
        int readLength = 0;
        try {
            readLength = inputStream.read(buffer, offset, length);
        } catch (IOException e) {
            Log.e(TAG, "read, throw exception but not end of stream, e = " + e.toString());
            return CONNECTION_ERROR;
        }

        return readLength;
    }

    /**
     * The finally block clears the stream even when closing throws, so a second close does
     * nothing.
     */
    public void close() {
        try {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "close, inputStream close error, e = " + e.toString());
                }
            }
        } finally {
            inputStream = null;
            if (isOpened) {
                isOpened = false;
            }
        }
    }

    /**
     * Builds a new client for each open, with 15-second connect and read timeouts, that follows
     * redirects.
     */
    private OkHttpClient getHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .build();
    }

    /**
     * Example: Content-Length 80 with Content-Range "bytes 100-199/1000" gives a range length of
     * 199-100+1 = 100, and the larger value, 100, is returned. A missing or unparsable
     * Content-Length leaves -1, so the range length is used if there is one.
     */
    private static long getContentLength(Response response) {
        long contentLength = -1;
        String contentLengthHeader = response.header("Content-Length");
        if (!TextUtils.isEmpty(contentLengthHeader)) {
            try {
                contentLength = Long.parseLong(contentLengthHeader);
            } catch (NumberFormatException exception) {
                Log.e(TAG, "getContentLength, parse content length from connection error, e = " + exception.toString());
            }
        }
        String contentRangeHeader = response.header("Content-Range");
        if (!TextUtils.isEmpty(contentRangeHeader)) {
            Matcher matcher = CONTENT_RANGE_HEADER.matcher(contentRangeHeader);
            if (matcher.find()) {
                try {
                    long contentLengthFromRange = Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1)) + 1L;
                    if (contentLength < 0) {
                        // Fall back to the length calculated from the Content-Range header.
                        contentLength = contentLengthFromRange;
                    } else if (contentLength != contentLengthFromRange) {
                        // If there is a discrepancy between the Content-Length and Content-Range headers,
                        // assume the one with the larger value is correct.
                        contentLength = Math.max(contentLength, contentLengthFromRange);
                    }
                } catch (NumberFormatException exception) {
                    // An unparsable range leaves whatever Content-Length gave.
                    Log.e(TAG, "getContentLength, parse content range form connection error, e = " + exception.toString());
                }
            }
        }
        return contentLength;
    }


    private static final Pattern CONTENT_RANGE_HEADER = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");
}
