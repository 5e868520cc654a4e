/*
 * Turns an OkHttp Response into an UploadResponse in two steps. fillResponse copies the status
 * code, a header map, the request id for unsuccessful calls and the body text into the result.
 * fillFromJson then reads that body as JSON and fills code2 and message, plus fid, etag and
 * bucketName when code2 is 0. The order matters, because fillFromJson only sees the body that
 * fillResponse stored.
 */
package com.dalveren.sz.picuploadsdk.parser;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainResponseParser implements ResponseParser<UploadResponse> {

    /**
     * An empty or unparsable body leaves every JSON-backed field as it was. Any parse error is
     * printed and swallowed, so no exception reaches the caller.
     */
    public static void fillFromJson(UploadResponse uploadResponse, String jsonString) throws JSONException {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                // A missing or non-numeric code gives -1. For example, a body of
                // {"code":0,"data":{...}} yields code2 0, and the data fields are then filled.
                uploadResponse.code2 = json.optInt("code", -1);
                uploadResponse.message = json.optString("message");
                if (uploadResponse.code2 == 0) {
                    JSONObject data = json.optJSONObject("data");
                    if (null != data) {
                        uploadResponse.fid = data.optString("fid");
                        uploadResponse.etag = data.optString("etag");
                        uploadResponse.bucketName = data.optString("bucketName");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> collectHeaders(Response response) {
        Map<String, String> headers = new HashMap<>();
        Headers upstreamHeaders = response.headers();
        for (int i = 0; i < upstreamHeaders.size(); i++) {
            // A header name sent more than once keeps only its last value. Keys keep the server's
            // casing, so lookups such as "X-Reqid" are case-sensitive.
            headers.put(upstreamHeaders.name(i), upstreamHeaders.value(i));
        }
        return headers;
    }


    private static void fillResponse(Response response, HttpResponseData responseData) throws IOException {
        responseData.setCode(response.code());
        Map<String, String> headers = collectHeaders(response);
        responseData.setHeaders(headers);
        if (!response.isSuccessful()) {
            responseData.setReqId(headers.get("X-Reqid"));
        }
        String resp;
        if (response.body() == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", 500);
                json.put("message", "服务器内部错误");
                resp = json.toString();
            } catch (JSONException e) {
                Log.e("USSRequestDataParser", e.getMessage());
                resp = "Service error";
            }
        } else {
            resp = response.body().string();
        }
        responseData.setBody(resp);
    }


    @Override
    public UploadResponse parser(Response response) throws Exception {
        UploadResponse responseData = new UploadResponse();
        fillResponse(response, responseData);
        fillFromJson(responseData, responseData.getBody());
        return responseData;
    }
}
