/*
 * Sends the request value as its String.valueOf text, labelled as JSON for JSON types and as plain
 * text otherwise; response parsing comes from BaseResponseFormat.
 */
package com.ixbevo.network.gateway.processor.format.base;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;

/**
 * 请求是字符串格式
 *
 * @param <T> 请求类型
 * @param <R> 响应类型
 */
public class PlainBodyFormat<T, R> extends BaseResponseFormat<T, R> {

    public PlainBodyFormat(Gson gson, Class<R> responseClass) {
        super(gson, responseClass);
    }

    @Override
    public RequestBody2 formatRequest(T t) throws IOException {
        // A null request becomes an empty body with the plain-text content type, not a missing
        // body.
        String body = t == null ? "" : String.valueOf(t);
        String contentType;
        if (t != null && GatewayUtils.isJsonType(t.getClass())) {
            contentType = "application/json; charset=UTF-8";
        } else {
            contentType = "text/plain; charset=UTF-8";
        }
        return new RequestBody2(body.getBytes("utf-8"), contentType);
    }
}
