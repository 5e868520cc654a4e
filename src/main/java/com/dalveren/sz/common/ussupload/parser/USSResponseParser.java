package com.dalveren.sz.common.ussupload.parser;

import okhttp3.Response;

/** Turns an HTTP response into a result. */
public interface USSResponseParser<T> {
    T parser(Response response) throws Exception;
}
