/*
 * Shares response parsing among the body formats and leaves formatRequest to subclasses.
 * parseResponse picks a path from the declared response class: simple types go through
 * convertPrimitive, JSONObject and JSONArray go through org.json, and any other class goes through
 * a Gson TypeAdapter built once in the constructor. readRequestBody is a helper for subclasses
 * that copies an OkHttp RequestBody into a RequestBody2.
 */
package com.ixbevo.network.gateway.processor.format.base;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应解析基类：简单类型、JSONObject、JSONArray直接转换，其余类型使用gson解析
 */
public abstract class BaseResponseFormat<T, R> implements BodyFormat<T, R> {
    private final Gson gson;
    private final TypeAdapter<R> responseAdapter;
    private final Class<R> responseClass;

    public BaseResponseFormat(Gson gson, Class<R> responseClass) {
        this.gson = gson;
        this.responseClass = responseClass;
        // The adapter is looked up only for classes that need Gson, so it is null exactly when
        // parseResponse takes one of the earlier branches.
        this.responseAdapter = needsGson(responseClass) ? gson.getAdapter(TypeToken.get(responseClass)) : null;
    }

    @Override
    public R parseResponse(ResponseBody2 responseBody) throws IOException {
        String body = responseBody.getText();
        if (GatewayUtils.isSimpleType(responseClass)){
            //简单类型不需要类型适配器
            return (R) convertPrimitive(body, responseClass);
        } else if (responseClass == JSONObject.class){
            // JSONObject and JSONArray targets never yield null: empty or invalid text is logged
            // and becomes an empty JSONObject or JSONArray.
            return (R) parseObject(body);
        } else if (responseClass == JSONArray.class){
            return (R) parseArray(body);
        }
        // Null body text gives null for Gson-parsed types.
        if (body == null || responseAdapter == null) {
            return null;
        }
        StringReader bodyStream = new StringReader(body);
        try {
            JsonReader jsonReader = gson.newJsonReader(bodyStream);
            R result = responseAdapter.read(jsonReader);
            // Rejects content after the first value, so {"a":1}{"b":2} fails instead of silently
            // dropping the second object.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            bodyStream.close();
        }
    }


    /**
     * 类型转换>>
     */
    private boolean needsGson(Class<?> clazz) {
        return !GatewayUtils.isSimpleType(clazz) && clazz != JSONObject.class && clazz != JSONArray.class;
    }

    /**
     * Null or unparsable numeric text falls back to zero of the matching type after logging; for
     * example, "12a" for Integer gives 0. Simple types not listed here give null.
     */
    private Object convertPrimitive(String body, Class<?> responseClass) throws IOException {
        if (responseClass == String.class) {
            // String targets get the raw text, with null turned into an empty string.
            return body == null ? "" : body;
        }
        if (responseClass == Boolean.class || responseClass == boolean.class) {
            // Only the text "true", ignoring case, gives true; null and anything else give false.
            return body != null && Boolean.parseBoolean(body);
        }
        if (responseClass == Byte.class || responseClass == byte.class) {
            try {
                return body != null ? Byte.parseByte(body):(byte)0;
            }catch (Exception e){
                GatewayLog.error("CommonResponseProcessor",e);
            }
            return (byte)0;
        }
        if (responseClass == Character.class || responseClass == char.class) {
            if (body==null){
                body = "";
            }
            // A char needs exactly one character: null, which becomes "", or "ab" throws
            // IOException instead of falling back to a default.
            if (body.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
            }
            return body.charAt(0);
        }
        if (responseClass == Double.class || responseClass == double.class) {
            try {
               return body != null ? Double.parseDouble(body):0.0d;
            }catch (Exception e){
                GatewayLog.error("CommonResponseProcessor",e);
            }
            return 0.0d;
        }
        if (responseClass == Float.class || responseClass == float.class) {
            try {
                return body != null ? Float.parseFloat(body):0.0f;
            }catch (Exception e){
                GatewayLog.error("CommonResponseProcessor",e);
            }
            return 0.0f;
        }
        if (responseClass == Integer.class || responseClass == int.class) {
            try {
                return body != null ? Integer.parseInt(body):0;
            }catch (Exception e){
                GatewayLog.error("CommonResponseProcessor",e);
            }
            return 0;
        }
        if (responseClass == Long.class || responseClass == long.class) {
            try {
                return body != null ? Long.parseLong(body):0l;
            }catch (Exception e){
                GatewayLog.error("CommonResponseProcessor",e);
            }
            return 0l;
        }
        if (responseClass == Short.class || responseClass == short.class) {
            try {
                return body != null ? Short.parseShort(body):(short)0;
            }catch (Exception e){
                GatewayLog.error("CommonResponseProcessor",e);
            }
            return (short)0;
        }
        return null;
    }

    private JSONArray parseArray(String assembleBody) {
        if (!StringUtils2.isEmpty(assembleBody)) {
            try {
                return new JSONArray(assembleBody);
            } catch (Exception e) {
                GatewayLog.error("CommonResponseProcessor", e);
            }
        }
        return new JSONArray();
    }

    private JSONObject parseObject(String assembleBody) {
        if (!StringUtils2.isEmpty(assembleBody)) {
            try {
                return new JSONObject(assembleBody);
            } catch (Exception e) {
                GatewayLog.error("CommonResponseProcessor", e);
            }
        }
        return new JSONObject();
    }

    /**
     * Writes the OkHttp body fully into an in-memory buffer and keeps its media type text. A body
     * with no media type is rejected with IllegalArgumentException before any bytes are written.
     */
    protected RequestBody2 readRequestBody(RequestBody requestBody) throws IOException {
        MediaType contentType = requestBody.contentType();
        if (contentType == null) {
            throw new IllegalArgumentException("null content type for requestBody");
        }
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        byte[] bytes = buffer.readByteArray();
        return new RequestBody2(bytes, contentType.toString());
    }
}
