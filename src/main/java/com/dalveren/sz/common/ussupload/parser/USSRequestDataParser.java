/*
 * Turns an OkHttp upload response into a USFileResult. parser first has setRequestResult copy the
 * status code, headers and body text into the result. fromJsonString then reads the code and
 * message from that stored text, and on code 0 it also reads the file fields. The body is read
 * only once, so the JSON step works only on the saved string.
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
public class USSRequestDataParser implements USSResponseParser<USFileResult> {

    private static final String TAG = "USSRequestDataParser";

    // 解析 json 数据赋值给 uploadResult
    public static void fromJsonString(USFileResult uploadResult, String jsonString) throws JSONException {
        // Any parse error is caught here, so the declared JSONException never escapes. Fields set
        // before the error keep their values.
        try {
            // Starting at -1 means an empty or unparsable body reads as a failure instead of
            // keeping an earlier code.
            uploadResult.code = -1;
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                uploadResult.code = jsonObject.optInt("code", -1);
                uploadResult.message = jsonObject.optString("message");
                // The data fields are read only on code 0. For example, a body with code 500
                // leaves fid, etag and bucketName untouched, and optString gives an empty string
                // for any missing key.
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
        Log.w(TAG, "fromJsonString  jsonString =   " + uploadResult.etag + "   " + uploadResult.fid + "   " + uploadResult.code  + "   " + jsonString);
    }

    public static Map<String, String> parseResponseHeader(Response response) {

        Map<String, String> responseHeaders = new HashMap<>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); ++i) {
            // A name with several values keeps only its last value. Keys keep the server's
            // spelling, so later lookups are case-sensitive.
            responseHeaders.put(headers.name(i), headers.value(i));
            Log.w(TAG, "response.headers " + headers.name(i) + "   " + headers.value(i));
        }
        return responseHeaders;
    }

    private static void setRequestResult(Response response, USSResult requestResult) throws IOException {
        requestResult.setStatusCode(response.code());
        Map<String, String> headers = parseResponseHeader(response);
        requestResult.setResponseHeader(headers);
        if (!response.isSuccessful()) {
            // The request id is taken only for non-2xx statuses and only from a header spelled
            // exactly X-Reqid. If that header is absent, null is passed.
            requestResult.setRequestId(headers.get("X-Reqid"));
        }

        String contentString;
        // When there is no body, a JSON text with code 500 and a fixed message is stored instead,
        // so the JSON step still sees a failure code.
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
            // string() reads the whole body into memory and closes it, so it can't be read again
            // later.
            contentString = response.body().string();
        }
        requestResult.setResponse(contentString);
    }

    @Override
    public USFileResult parser(Response response) throws Exception {
        USFileResult fileResult = new USFileResult();
        // This must come first, because fromJsonString parses the body string that this call
        // stores.
        setRequestResult(response, fileResult);
        fromJsonString(fileResult, fileResult.getResponse());
        return fileResult;
    }
}
