/*
 * Runs a RequestData synchronously through OkHttp and copies the status, headers and fully read
 * body into a GatewayResponse. execute builds the URL, body and headers, publishes the Call under
 * the instance lock so that isCanceled can see it, and then blocks on the network. The call field
 * holds only the Call from the most recent execute.
 */
package com.ixbevo.network.gateway.processor.request;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class OkHttpRequestProcessor implements RequestProcessor {

    private final OkHttpClient client;
    private volatile boolean canceled;
    private volatile Call call;

    public OkHttpRequestProcessor(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Entries whose key or value is null or empty are dropped silently.
     */
    private HttpUrl addQueryParameters(HttpUrl url, Map<String, String> params) {
        HttpUrl.Builder builder = url.newBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (!StringUtils2.isEmpty(k) && !StringUtils2.isEmpty(v)) {
                builder.addQueryParameter(k, v);
            }
        }
        return builder.build();
    }

    @Override
    public GatewayResponse execute(RequestData request) throws IOException {
        String requestUrl = request.getUrl();
        // The HTTP method comes from getRequestUrl, the query parameters from getRequestHeaders
        // and the header map from getHeaders.
        String requestMethod = request.getRequestUrl();
        Map<String, String> queryParams = request.getRequestHeaders();
        Map<String, String> headers = request.getHeaders();
        RequestBody2 requestBody2 = request.getBody();

        // HttpUrl.get throws IllegalArgumentException for a malformed URL, before any network work
        // starts.
        HttpUrl url = HttpUrl.get(requestUrl);
        if (queryParams != null && !queryParams.isEmpty()) {
            url = addQueryParameters(url, queryParams);
            // The URL with the appended parameters is written back to the request, so later
            // readers of getUrl see what was actually sent.
            request.setUrl(url.toString());
        }

        okhttp3.RequestBody requestBody = null;
        if (requestBody2 != null) {
            String contentType = requestBody2.getContentType();
            // OkHttp needs a MediaType to build the body. MediaType.get also throws for a content
            // type it cannot parse.
            if (contentType == null) {
                throw new IllegalArgumentException("contentType of request body can't be null");
            }
            byte[] bytes = requestBody2.getBytes();
            requestBody = okhttp3.RequestBody.create(MediaType.get(contentType), bytes);
        }

        okhttp3.Request.Builder builder = new Request.Builder()
                .url(url)
                .method(requestMethod, requestBody);

        if (!(headers == null || headers.isEmpty())) {
            builder.headers(Headers.of(headers));
        }

        okhttp3.Request httpRequest = builder.build();

        Call newCall = client.newCall(httpRequest);
        // Checking canceled and publishing the call under the same lock that isCanceled takes
        // keeps the two consistent. A processor that is already canceled fails with IOException
        // before the network is touched.
        synchronized (this) {
            if (canceled) {
                throw new IOException("Canceled");
            }
            call = newCall;
        }

        // Blocks until the response arrives, and network failures surface as an IOException from
        // execute.
        okhttp3.Response response = newCall.execute();
        GatewayResponse.Builder responseBuilder = new GatewayResponse.Builder();
        responseBuilder.protocol(response.protocol().toString());
        responseBuilder.httpCode(response.code());
        responseBuilder.message(response.message());

        Headers responseHeaders = response.headers();
        if (responseHeaders.size() > 0) {
            Set<String> headerNames = responseHeaders.names();
            // names holds each distinct header name, and get returns that name's last value. A
            // header repeated in the response, such as Set-Cookie, therefore keeps only its final
            // value.
            for (String name : headerNames) {
                if (StringUtils2.isEmpty(name)) {
                    continue;
                }
                responseBuilder.addHeader(name, responseHeaders.get(name));
            }
        }

        okhttp3.ResponseBody body = response.body();
        if (body != null) {
            okhttp3.MediaType mediaType = body.contentType();

            ResponseBodyWrapper bodyWrapper = new ResponseBodyWrapper(body);
            // bytes reads the whole body through the wrapper's source and then closes it. The
            // charset is null when the content type declares none.
            byte[] bytes = bodyWrapper.bytes();
            ResponseBody2 gatewayBody = new ResponseBody2(
                    bytes,
                    mediaType == null ? null : mediaType.toString(),
                    mediaType == null ? null : mediaType.charset()
            );
            responseBuilder.body(gatewayBody);
        }

        return responseBuilder.build();
    }

    @Override
    public synchronized boolean isCanceled() {
        if (canceled) {
            return true;
        }
        // Returns true once canceled is set or the published OkHttp call reports cancellation.
        // Until execute publishes a call, only the flag counts.
        return call != null && call.isCanceled();
    }

    /**
     * Delegates to the wrapped body and remembers the last read failure.
     */
    private static final class ResponseBodyWrapper extends okhttp3.ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;
        IOException readError;

        ResponseBodyWrapper(ResponseBody body) {
            this.body = body;

            // The forwarding source stores any read IOException in readError before rethrowing it,
            // so the failure is still held after bytes has thrown.
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    try {
                        return super.read(sink, byteCount);
                    } catch (IOException e) {
                        readError = e;
                        throw e;
                    }
                }
            });
        }

        @Override
        public void close() {
            body.close();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public okhttp3.MediaType contentType() {
            return body.contentType();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
