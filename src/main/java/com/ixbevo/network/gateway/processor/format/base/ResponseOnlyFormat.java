/*
 * Parses responses through BaseResponseFormat and produces no request body, since formatRequest
 * ignores its argument and returns null.
 */
package com.ixbevo.network.gateway.processor.format.base;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.internal.RequestBody2;

import java.io.IOException;

/**
 * 请求无body，请求body为null
 *
 * @param <R> 响应类型
 */
public class ResponseOnlyFormat<R> extends BaseResponseFormat<Object, R> {

    public ResponseOnlyFormat(Gson gson, Class<R> responseClass) {
        super(gson, responseClass);
    }

    @Override
    public RequestBody2 formatRequest(Object t) throws IOException {
        return null;
    }
}
