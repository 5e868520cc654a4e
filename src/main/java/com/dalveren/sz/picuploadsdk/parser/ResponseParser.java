/*
 * Single-method contract for turning an OkHttp Response into a typed result.
 */
package com.dalveren.sz.picuploadsdk.parser;

import okhttp3.Response;

public interface ResponseParser<T> {
    T parser(Response response) throws Exception;
}
