/*
 * Encodes and decodes Message objects with ProtoAdapter instances chosen by WireProcessorFactory,
 * one for the request class and one for the response class. Requests are encoded into an okio
 * Buffer and sent as application/proto bytes. Responses are decoded from the response's full byte
 * array.
 */
package com.ixbevo.network.gateway.processor.format.wire;

import com.airpay.paysdk.wire.Message;
import com.airpay.paysdk.wire.ProtoAdapter;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.processor.format.BodyFormat;

import java.io.IOException;

import okio.Buffer;

final class WireProcessor<T extends Message, R extends Message> implements BodyFormat<T, R> {

    /**
     * Both adapters are fixed at construction, so one processor serves only one pair of request
     * and response classes.
     */
    private final ProtoAdapter<T> requestAdapter;
    private final ProtoAdapter<R> responseAdapter;

    WireProcessor(ProtoAdapter<T> requestAdapter, ProtoAdapter<R> responseAdapter) {
        this.requestAdapter = requestAdapter;
        this.responseAdapter = responseAdapter;
    }

    @Override
    public RequestBody2 formatRequest(T rawRequest) throws IOException {
        if (rawRequest == null) {
            //不支持空bean
            return null;
        }
        Buffer buffer = new Buffer();
        // Encodes the whole message into memory before readByteArray drains it into the body.
        requestAdapter.encode(buffer, rawRequest);
        return new RequestBody2(buffer.readByteArray(), "application/proto");
    }

    @Override
    public R parseResponse(ResponseBody2 rawResponse) throws IOException {
        byte[] bytes = rawResponse.getBytes();
        // The entire response is read into a byte array before decoding starts.
        return responseAdapter.decode(bytes);
    }
}
