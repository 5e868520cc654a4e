/*
 * Wraps outgoing request bodies in a JSON envelope of client metadata and unwraps gateway
 * responses shaped as code, msg and data. The factory hands out a MetaDataBodyProcessor for
 * selected requests. processRequest gathers values from GatewayConfig into a map, and encodeBody
 * writes them as {"meta":{...},"data":...} into the request. processResponse reads code, msg and
 * data back into the GatewayResponse and replaces its body. The shared Gson instance only supplies
 * the JsonWriter.
 */
package com.ixbevo.network.gateway.processor.body;

import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

import org.json.JSONObject;

public class GsonBodyProcessorFactory implements BodyProcessor.BodyProcessorFactory {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private final GatewayConfig manager;
    private final Gson gson;

    public GsonBodyProcessorFactory(GatewayConfig manager) {
        this(manager, new Gson());
    }

    public GsonBodyProcessorFactory(GatewayConfig manager, Gson gson) {
        this.manager = manager;
        this.gson = gson;
    }

    @Override
    public BodyProcessor createProcessor(RequestData requestData) {
        // A processor is created only when isExcludedPath returns true for the request's method
        // value; every other request gets null and so gets no body processing from this factory.
        if (!manager.isExcludedPath(requestData.getRequestMethod())) {
            return null;
        }

        return new MetaDataBodyProcessor(manager, gson);
    }

    public static class MetaDataBodyProcessor implements BodyProcessor {
        private final GatewayConfig manager;
        private final Gson gson;

        public MetaDataBodyProcessor(GatewayConfig manager, Gson gson) {
            this.manager = manager;
            this.gson = gson;
        }

        /**
         * Builds the envelope. Example: metaData {os=2, arch="native"} with text data {"q":1}
         * gives {"meta":{"os":2,"arch":"native"},"data":{"q":1}}; with isBinary and bytes 01 02 03
         * the data field becomes the string "AQID". Meta keys follow the map's iteration order.
         */
        private RequestBody2 encodeBody(Map<String, Object> metaData, byte[] data, boolean isBinary) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
            JsonWriter jsonWriter = null;
            try {
                jsonWriter = gson.newJsonWriter(outputStreamWriter);

                jsonWriter.beginObject();

                jsonWriter.name("meta");

                if (!metaData.isEmpty()) {
                    jsonWriter.beginObject();
                    for (Map.Entry<String, Object> entry : metaData.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // Entries with an empty key or a null value are dropped rather than
                        // written as JSON null; numbers and booleans keep their JSON type, and all
                        // other values are written as String.valueOf text.
                        if (StringUtils2.isEmpty(key) || value == null) {
                            continue;
                        }

                        if (value instanceof Number) {
                            jsonWriter.name(key).value((Number) value);
                        } else if (value instanceof Boolean) {
                            jsonWriter.name(key).value((Boolean) value);
                        } else {
                            jsonWriter.name(key).value(String.valueOf(value));
                        }
                    }
                    jsonWriter.endObject();
                } else {
                    jsonWriter.beginObject();
                    jsonWriter.endObject();
                }
                jsonWriter.name("data");

                if (isBinary) {
                    // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
                    jsonWriter.value(new String(Base64.encode(data, Base64.NO_WRAP), "utf-8"));
                } else {
                    if (data.length > 0) {
                        // jsonValue inserts the text as raw JSON without quoting it, so the body
                        // bytes must already be valid JSON or the envelope is malformed; an empty
                        // non-binary body is sent as data:{}.
                        jsonWriter.jsonValue(new String(data, "utf-8"));
                    } else {
                        jsonWriter.beginObject();
                        jsonWriter.endObject();
                    }
                }

                jsonWriter.endObject();
            } finally {
                if (jsonWriter != null) {
                    // Closing the writer flushes the OutputStreamWriter into the buffer, so the
                    // buffer must be read only after this point or its bytes would be incomplete.
                    jsonWriter.close();
                }
            }

            return new RequestBody2(buffer.readByteArray(), "application/json; charset=UTF-8");
        }

        @Override
        public void processResponse(GatewayResponse gatewayResponse, ResponseBody2 responseBody) {
            // Unsuccessful HTTP responses are left as they are.
            if (!gatewayResponse.isHttpSuccessful()) {
                return;
            }

            try {
                String assembleBody = responseBody.getText();
                // An empty text body is reported as a failure: the message goes into the
                // content-type field, the result is cleared, and an existing result code is kept,
                // or -3 is set when there is none.
                if (StringUtils2.isEmpty(assembleBody)) {
                    gatewayResponse.setContentType("the string content of response body is empty");
                    gatewayResponse.setResult(null);
                    if (gatewayResponse.hasResultCode()) {
                        gatewayResponse.setResultCode(gatewayResponse.getResultCode());
                    } else {
                        gatewayResponse.setResultCode(-3);
                    }
                    return;
                }

                JSONObject responseBodyJSONObject = new JSONObject(assembleBody);
                // A missing code counts as 0, the success value. Example:
                // {"code":0,"msg":"ok","data":{"a":1}} gives code 0, url "" and a body whose text
                // is {"a":1}; {"code":7,"msg":"err","data":"abc"} gives url "abc" and a null body.
                int resultCode = responseBodyJSONObject.optInt("code", 0);
                String contentType = responseBodyJSONObject.optString("msg");
                JSONObject resultJSONObject = responseBodyJSONObject.optJSONObject("data");
                String resultJSONString = responseBodyJSONObject.optString("data");
                gatewayResponse.setResultCode(resultCode);
                gatewayResponse.setContentType(contentType);
                gatewayResponse.setUrl(resultCode == 0 ? "" : resultJSONString);

                ResponseBody2 resultBody = null;
                if (resultCode == 0) {
                    resultBody = new ResponseBody2(null, responseBody.getContentType(), responseBody.getCharset());
                    // With code 0 the body text is the data string only when data is a JSON
                    // object; an array, a string or missing data gives empty text. The new body
                    // keeps the raw body's content type and charset.
                    resultBody.setText(resultJSONObject == null ? "" : resultJSONString);
                }
                gatewayResponse.setBody(resultBody);
                return;
            } catch (Exception e) {
                // Any failure, such as invalid JSON, is reported the same way as an empty body,
                // but with the exception message.
                GatewayLog.error("GatewayBodyProcessorFactory", e);
                gatewayResponse.setContentType(e.getMessage());
                gatewayResponse.setResult(null);
                if (gatewayResponse.hasResultCode()) {
                    gatewayResponse.setResultCode(gatewayResponse.getResultCode());
                } else {
                    gatewayResponse.setResultCode(-3);
                }
            }

        }

        @Override
        public void processRequest(RequestData requestData, RequestBody2 bodyWrapper) throws IOException {
            byte[] bytes = bodyWrapper.getBytes();
            String contentType = bodyWrapper.getContentType();
            // Requests with no body bytes or no content type are sent unchanged.
            if (bytes == null || StringUtils2.isEmpty(contentType)) {
                return;
            }

            Map<String, Object> metaData = new HashMap<>();
            // os is always 2 and os_version is the device SDK level. Each optional config value
            // below is added only when it is non-empty, so an absent value leaves its key out of
            // meta.
            metaData.put("os", 2);
            metaData.put("os_version", Build.VERSION.SDK_INT);
            String appVersion = manager.getAppVersion();
            if (!StringUtils2.isEmpty(appVersion)) {
                metaData.put("app_version", appVersion);
            }
            String userToken = manager.getUserToken();
            if (!StringUtils2.isEmpty(userToken)) {
                metaData.put("rn_version", userToken);
            }
            String clientId = manager.getClientId();
            if (!StringUtils2.isEmpty(clientId)) {
                metaData.put("language", clientId);
            }
            String locale = manager.getLocale();
            if (!StringUtils2.isEmpty(locale)) {
                metaData.put("device_id", locale);
            }
            String region = manager.getRegion();
            if (!StringUtils2.isEmpty(region)) {
                metaData.put("source", region);
            }
            // arch is "rn" only for the exact platform string "rn"; any other value, null
            // included, gives "native".
            String arch = "rn".equals(manager.getPlatform()) ? "rn" : "native";
            metaData.put("arch", arch);
            String authToken = manager.getAuthToken();
            if (!StringUtils2.isEmpty(authToken)) {
                metaData.put("partner_uid", authToken);
            }

            // isStreaming decides whether the bytes are Base64-encoded as a string or embedded as
            // raw JSON; the encoded body then replaces the request's body.
            RequestBody2 encodedBody = encodeBody(metaData, bytes, bodyWrapper.isStreaming());
            requestData.setBody(encodedBody);
        }
    }
}
