package com.ixbevo.network.gateway.processor.format.form;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.processor.format.base.BaseResponseFormat;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

/**
 * Encodes a map as an application/x-www-form-urlencoded body. Responses are handled by
 * BaseResponseFormat.
 */
public class FormProcessor<R> extends BaseResponseFormat<Map<String, ?>, R> {

    /**
     * Create a new instance based on the format factory.
     *
     * @param gson         JSON converter
     * @param responseType type of the response
     */
    public FormProcessor(Gson gson, Class<R> responseType) {
        super(gson, responseType);
    }

    @Override
    public RequestBody2 formatRequest(Map<String, ?> rawRequest) throws IOException {
        // Should not set content type
        FormBody.Builder builder = new FormBody.Builder();

        // A null map gives an empty form body, not a missing body.
        if (rawRequest == null) {
            return readRequestBody(builder.build());
        }

        Set<String> keySet = rawRequest.keySet();
        for (String key : keySet) {
            Object value = rawRequest.get(key);
            // String.valueOf sends a null value as the text "null", and nested values as their
            // toString().
            builder.add(key, String.valueOf(value));
        }

        return readRequestBody(builder.build());
    }

}
