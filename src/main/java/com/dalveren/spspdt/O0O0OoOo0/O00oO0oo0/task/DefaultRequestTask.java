package com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task;

import android.text.TextUtils;

import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.connection.HttpConstants;
import com.dalveren.spspdt.net.HttpClient;
import com.dalveren.spspdt.net.io.HttpResponse;
import com.dalveren.spspdt.net.io.task.TaskCallback;
import com.dalveren.spspdt.request.HttpRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs a request over HttpURLConnection with the client's proxy and TLS setup: the request's
 * method, timeout, headers, user agent and body; a failed attempt is retried the request's retry
 * count of times.
 */
public class DefaultRequestTask implements RequestTask {
    private final HttpClient client;
    private final HttpRequest request;

    public DefaultRequestTask(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void execute(final TaskCallback callback) {
        client.getDispatcher().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = call();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    private HttpResponse call() throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, request.getRetryCount()); attempt++) {
            try {
                return open();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private HttpResponse open() throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) (client.getProxy() == null
                ? url.openConnection() : url.openConnection(client.getProxy()));
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(client.getSslSocketFactory());
        }
        boolean post = request.getMethod() == HttpConstants.HttpMethod2.POST
                || (request.getMethod() == HttpConstants.HttpMethod2.DEFAULT && request.getBody() != null);
        connection.setRequestMethod(post ? "POST" : "GET");
        if (request.getTimeout() > 0) {
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
        }
        connection.setInstanceFollowRedirects(request.getFollowRedirects());
        if (!TextUtils.isEmpty(request.getUserAgent())) {
            connection.setRequestProperty("User-Agent", request.getUserAgent());
        }
        if (!TextUtils.isEmpty(request.getContentType())) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        if (request.getHeaders() != null && request.getHeaders().getHeaders() != null) {
            for (Map.Entry<String, List<String>> header : request.getHeaders().getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        }
        if (post && request.getBody() != null) {
            connection.setDoOutput(true);
            request.getBody().setOutput(new DataOutputStream(connection.getOutputStream()));
            request.getBody().writeTo(null);
        }
        int status = connection.getResponseCode();
        InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String charset = "UTF-8";
        String type = connection.getContentType();
        if (type != null && type.contains("charset=")) {
            charset = type.substring(type.indexOf("charset=") + 8).trim();
        }
        return new HttpResponse(status, stream, connection.getHeaderFields(), charset, connection.getContentLength());
    }
}
