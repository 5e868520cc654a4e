/*
 * Posts the endpoint request as JSON to the strategy URL and turns the reply into EndPointData for
 * the given callback. The reply must carry a top-level "code" of 0 and a "data" object, which Gson
 * maps to EndPointData. Each outcome records the duration, a status and the retry count in the
 * reporter. A success also records data.ver, saves the data to the local file and sends the
 * report; failures send it only once retryCount reaches 3. Each failure reaches the callback as
 * code 1001, whatever status the server returned. The callbacks run on OkHttp's dispatcher thread,
 * not the main thread.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.google.gson.Gson;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.EndPointManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.report.EndPointReporter;
import com.dalveren.sz.endpoint.endpointservice.utils.CountryEndpointUrls;
import com.dalveren.sz.endpoint.endpointservice.utils.EndPointLocalStore;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EndPointNetClient {

    private static String logTag = "GetEndPointNet";
    private static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One reporter per client, shared by every request this client sends, so each attempt
     * overwrites the same report fields.
     */
    private EndPointReporter reporter;

    public interface ResultCallback {
        void onSuccess(int source,EndPointData data);
        void onFail(int code);
    }

    /**
     * Prefers the SDK's shared client. Any exception or a null result falls back to a freshly
     * built client with 60-second connect, read and write timeouts, and that fallback is built
     * again on every call.
     */
    public static OkHttpClient getHttpClient() {
        OkHttpClient okHttpClient = null;
        try {
            okHttpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }

        return okHttpClient;
    }

    public EndPointNetClient() {
        reporter = new EndPointReporter();
    }


    public void getEndPointData(final String requestBody, final ResultCallback callback, final int retryCount) {
        ShopeeLog.info(logTag, "getEndPointData in ");
        // Taken before the request is built, so each recorded duration spans the whole round trip
        // up to the callback.
        final long startTime = System.currentTimeMillis();
        ShopeeLog.debug(logTag, "getStrategy requestBody: " + requestBody);
        // noCache makes OkHttp revalidate with the server instead of answering from its HTTP
        // cache.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(CountryEndpointUrls.getStrategyImageUrl())
                .cacheControl(cacheControl)
                .post(RequestBody.create(JSON_MEDIA_TYPE, requestBody))
                .build();

        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                long duration = System.currentTimeMillis() - startTime;
                reporter.getReportData().putLongValue(28, duration);
                reporter.getReportData().putLongValue(26, 1001L);
                reporter.getReportData().putIntValue(43, retryCount);
                // Only the last attempt sends the report, since retryCount 3 is the final try the
                // fetch process makes; earlier failures just overwrite the fields.
                if (retryCount >= 3) {
                    reporter.sendReport();
                }

                ShopeeLog.debug(logTag, "onFailure: " + e.getMessage());
                if ( callback != null) {
                    callback.onFail(1001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long duration = System.currentTimeMillis() - startTime;
                ResponseBody body = response.body();
                if (body != null) {
                    String bodyStr;
                    try {
                        // Reads the whole body at once; an IO error here goes through onFailure,
                        // so it gets the same 1001 report and callback as a network failure.
                        bodyStr = body.string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    ShopeeLog.debug(logTag, "getStrategy body " + bodyStr);
                    JSONObject bodyJson = null;
                    // Defaults to 1001 so a missing "code" or unparsable JSON counts as a failure.
                    int status = 1001;
                    try {
                        JSONObject responseJson = new JSONObject(bodyStr);
                        status = responseJson.optInt("code", 1001);
                        bodyJson = responseJson.optJSONObject("data");
                        ShopeeLog.debug(logTag, "code:" + status + "  msg: " + responseJson.optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = 1001;
                    }
                    // Example: {"code":0,"data":{...}} goes on to parsing; {"code":5} records 5 as
                    // the reported status but still calls onFail(1001).
                    if (status != 0 || bodyJson == null) {
                        reporter.getReportData().putLongValue(28, duration);
                        reporter.getReportData().putLongValue(26, status);
                        reporter.getReportData().putIntValue(43, retryCount);
                        if (retryCount >= 3) {
                            reporter.sendReport();
                        }
                        if ( callback != null ) {
                            callback.onFail(1001);
                        }
                    } else {
                        EndPointData data = null;
                        Gson gson = new Gson();
                        try {
                            ShopeeLog.debug(logTag, bodyJson.toString());
                            // A Gson exception is only printed and leaves data null, which the
                            // branch below reports as 1001.
                            data = gson.fromJson(bodyJson.toString(), EndPointData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (data == null) {
                            reporter.getReportData().putLongValue(28, duration);
                            reporter.getReportData().putLongValue(26, 1001L);
                            reporter.getReportData().putIntValue(43, retryCount);
                            if (retryCount >= 3)
                                reporter.sendReport();
                            if ( callback != null ) {
                                callback.onFail(1001);
                            }
                        } else {
                            // The local file is written here, before the callback runs.
                            EndPointLocalStore.saveEndPointData(EndPointManager.getContext(),data);
                            reporter.getReportData().putLongValue(28, duration);
                            reporter.getReportData().putLongValue(26, 0L);
                            reporter.getReportData().putLongValue(27, data.ver);
                            reporter.getReportData().putIntValue(43, retryCount);
                            // A success is always reported, whatever the retry count.
                            reporter.sendReport();
                            if ( callback != null ) {
                                // Source 1 marks data that came from the network;
                                // LocalFileRefresher uses -1 for the saved file.
                                callback.onSuccess(1, data);
                            }
                        }
                    }
                } else {

                    // A response without a body is treated like a network failure, with status
                    // 1001.
                    reporter.getReportData().putLongValue(28, duration);
                    reporter.getReportData().putLongValue(26, 1001L);
                    reporter.getReportData().putIntValue(43, retryCount);
                    if (retryCount >= 3)
                        reporter.sendReport();
                    if ( callback != null ) {
                        callback.onFail(1001);
                    }
                }

            }
        });
    }

}
