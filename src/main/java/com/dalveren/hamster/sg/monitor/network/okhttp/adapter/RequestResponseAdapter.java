/*
 * Reads URL, method, headers, body, media type and response code from OkHttp requests and
 * responses through one interface, so monitoring code can get these values without touching
 * Request and Response directly.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.adapter;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public interface RequestResponseAdapter {

    Headers getRequestHeaders(Request request);

    RequestBody getRequestBody(Request request);

    HttpUrl getRequestUrl(Request request);

    String getRequestMethod(Request request);

    String getRequestMediaType(MediaType request);

    int getResponseCode(Response response);

    Headers getResponseHeaders(Response response);

    ResponseBody getResponseBody(Response response);

    String getResponseMediaType(MediaType response);
}
