/*
 * Serializes a request value to UTF-8 JSON bytes through Gson, while response parsing comes from
 * BaseResponseFormat. formatRequest wraps an okio Buffer in a UTF-8 writer and lets Gson's
 * JsonWriter write either the adapter's output or an empty object. It then drains the buffer into
 * a RequestBody2 labelled as JSON.
 */
package com.ixbevo.network.gateway.processor.format.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.processor.format.base.BaseResponseFormat;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

public class JsonProcessor<T, R> extends BaseResponseFormat<T, R> {

    /**
     * Fixed to UTF-8 so the encoded bytes match the charset named in the content type returned by
     * formatRequest.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final Gson gson2;
    /**
     * Null when JsonProcessorFactory saw a null body; formatRequest then writes an empty object.
     */
    private final TypeAdapter<T> adapter;

    public JsonProcessor(Gson gson2, TypeAdapter<T> adapter, Class<R> responseType) {
        super(gson2, responseType);
        this.gson2 = gson2;
        this.adapter = adapter;
    }

    @Override
    public RequestBody2 formatRequest(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = gson2.newJsonWriter(writer);
            TypeAdapter<T> adapter = this.adapter;
            // The factory passes a null adapter when the body is null. In that case, or for a null
            // value, an empty object is written instead.
            if (adapter == null || value == null) {
                jsonWriter.beginObject();
                jsonWriter.endObject();
            } else {
                adapter.write(jsonWriter, value);
            }
        } finally {
            // Closing the JsonWriter also closes the OutputStreamWriter beneath it, which flushes
            // pending characters into the Buffer; skipping this could leave the byte array below
            // short or empty.
            if (jsonWriter != null) {
                jsonWriter.close();
            }
        }
        // readByteArray drains the buffer, so every call returns only what it wrote; for example,
        // a null value gives the two bytes of {}.
        return new RequestBody2(buffer.readByteArray(), "application/json; charset=UTF-8");
    }
}
