/*
 * Converts an OkHttp Response into an UploadResponse the same way the plain parser does. It copies
 * the status, headers, request id and body, then parses the body's JSON into code2, message and
 * the data fields. It also logs a warning for each header and for the parsed result. It starts
 * code2 at -1, so any value other than 0 can be treated as failure, even when the body is empty or
 * not JSON.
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

public class UssResponseParser implements ResponseParser<UploadResponse> {

    public static void fillFromJson(UploadResponse uploadResponse, String jsonString) throws JSONException {
        try {
            // Set first, so an empty body or a parse error leaves code2 at -1 rather than at an
            // earlier value.
            uploadResponse.code2 = -1;
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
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
        // Sits after the try block, so it logs on both parse success and failure, including the
        // full body text.
        Log.w("USSRequestDataParser", "fromJsonString  jsonString =   "+ uploadResponse.etag +"   "+uploadResponse.fid+"   "+ uploadResponse.code2+"   "+ jsonString);
    }

    public static Map<String, String> collectHeaders(Response response) {
        Map<String, String> headers = new HashMap<>();
        Headers upstreamHeaders = response.headers();
        for (int i = 0; i < upstreamHeaders.size(); i++) {
            headers.put(upstreamHeaders.name(i), upstreamHeaders.value(i));
            Log.w("USSRequestDataParser", "response.headers "+upstreamHeaders.name(i)+"   "+upstreamHeaders.value(i));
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
        // When there is no body, a JSON body carrying code 500 is built here, so fillFromJson
        // later sets code2 to 500 and message to this fixed text.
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
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // again from this Response.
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
