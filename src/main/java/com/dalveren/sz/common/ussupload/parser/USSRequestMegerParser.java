/*
 * Builds a USFileResult from an OkHttp response. setRequestResult stores the status code, headers,
 * request id and body text, then fromJsonString fills the code, message and file fields from that
 * saved text. Both steps write into the same result object, so their order in parser matters.
 */
package com.dalveren.sz.common.ussupload.parser;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件结果解析
 *
 */
public class USSRequestMegerParser implements USSResponseParser<USFileResult> {

    private static final String TAG = "USSRequestDataParser";

    // 解析 json 数据赋值给 uploadResult
    public static void fromJsonString(USFileResult uploadResult, String jsonString) throws JSONException {
        // Errors are caught here, so the declared JSONException never reaches the caller.
        try {
            // An empty body leaves code and message at whatever the result already held, since
            // nothing resets them first.
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                uploadResult.code = jsonObject.optInt("code", -1);
                uploadResult.message = jsonObject.optString("message");
                // fid, etag and bucketName are filled only when code is 0 and a data object is
                // present. Missing keys become empty strings.
                if(uploadResult.code == 0) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {
                        uploadResult.fid = object.optString("fid");
                        uploadResult.etag = object.optString("etag");
                        uploadResult.bucketName = object.optString("bucketName");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> parseResponseHeader(Response response) {

        Map<String, String> responseHeaders = new HashMap<>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); ++i) {
            // Repeated header names collapse to the last value.
            responseHeaders.put(headers.name(i), headers.value(i));
        }
        return responseHeaders;
    }

    private static void setRequestResult(Response response, USSResult requestResult) throws IOException {
        requestResult.setStatusCode(response.code());
        Map<String, String> headers = parseResponseHeader(response);
        requestResult.setResponseHeader(headers);
        if (!response.isSuccessful()) {
            // This is set only on non-2xx responses. The map is case-sensitive, so only the exact
            // name X-Reqid matches.
            requestResult.setRequestId(headers.get("X-Reqid"));
        }

        String contentString;
        // A null body is replaced by a JSON text with code 500, which fromJsonString later reads
        // as a failure.
        if (response.body() == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", 500);
                jsonObject.put("message", "服务器内部错误");
                contentString = jsonObject.toString();
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                contentString = "Service error";
            }
        } else {
            contentString = response.body().string();
        }
        requestResult.setResponse(contentString);
    }

    @Override
    public USFileResult parser(Response response) throws Exception {
        USFileResult fileResult = new USFileResult();
        setRequestResult(response, fileResult);
        // Reads back the text stored above; calling this before setRequestResult would find no
        // body.
        fromJsonString(fileResult, fileResult.getResponse());
        return fileResult;
    }
}
