/*
 * Fetches the monitor's configuration asynchronously with the SDK's shared OkHttpClient; callbacks
 * run on OkHttp's dispatcher thread. A successful, non-empty body is parsed with Gson, stored raw
 * through ConfigFileStore, converted by NetworkFeatureGate.toFrequencyModel and handed to
 * ConfigCallback.onConfigLoaded. Parse and conversion problems reach onError with a negative code:
 * -3 when Gson yields null, -2 when conversion yields null, -1 when an exception is thrown.
 * Network failures, HTTP error statuses and empty bodies are only logged.
 */
package com.dalveren.sz.networkmonitor.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.util.NetworkFeatureGate;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.networkmonitor.util.NetworkUrls;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads network monitor configs from server
 */
public class ConfigDataGetter {
    private String TAG = "DataGetter";

    // Notify clients for callback with interval
    public interface ConfigCallback {
        void onConfigLoaded(NetworkFrequecyModel model);

        void onError(int code, String msg);
    }

    private String getConfigUrl() {
        String url = NetworkUrls.getConfigUrl();
        NetworkMonitorLog.logInfo(TAG, "getConfigApi " + url);
        return url;
    }

    public void fetchConfig(final ConfigFileStore configStore, final ConfigCallback callback) {
        NetworkMonitorLog.logInfo(TAG, "getConfigData start");

        OkHttpClient httpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();
        // A builder with nothing set adds no cache directives, so the client's own caching rules
        // apply.
        CacheControl cacheControl = new CacheControl.Builder()
                .build();
        // Without an SDK client the method returns without starting a request or calling the
        // callback.
        if (httpClient != null) {
            Request.Builder builder = new Request.Builder();
            builder = builder.url(getConfigUrl());
            builder = builder.cacheControl(cacheControl);

            Request request = builder.build();
            httpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // The callback is not invoked on a network failure.
                    NetworkMonitorLog.logInfo(TAG, "getConfigData onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    NetworkMonitorLog.logInfo(TAG, "getConfigData onResponse");
                    if (!response.isSuccessful()) {
                        NetworkMonitorLog.logInfo(TAG, "getConfigData status " + response.code());
                        // Closing releases the connection on this early return; on the success
                        // path body.string() reads and closes the body.
                        response.close();
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rspBodyStr = body.string();
                        // A null callback skips parsing and persisting entirely, so nothing is
                        // written to the file.
                        if (rspBodyStr != null && callback != null) {
                            if (!TextUtils.isEmpty(rspBodyStr)) {
                                try {
                                    NetworkMonitorLog.logInfo(TAG, "getConfigData " + rspBodyStr);

                                    Gson gson = new Gson();
                                    NetworkConfigModel configModel = gson.fromJson(rspBodyStr, NetworkConfigModel.class);
                                    NetworkFrequecyModel frequencyModel = null;
                                    if (configModel != null) {
                                        // 本地持久化
                                        configStore.writeConfig(rspBodyStr);
                                        // The raw body is stored before conversion, so a body that
                                        // parses but converts to null is still kept on disk while
                                        // the caller gets -2.
                                        frequencyModel = NetworkFeatureGate.toFrequencyModel(configModel);
                                        if (callback != null && frequencyModel != null) {
                                            callback.onConfigLoaded(frequencyModel);
                                        } else {
                                            callback.onError(-2, "");
                                        }
                                    } else {
                                        callback.onError(-3, "");
                                    }

                                } catch (Exception ex) {
                                    // Malformed JSON makes Gson throw and lands here as -1; an
                                    // exception thrown by onConfigLoaded itself also ends here, so
                                    // the callback can see success followed by onError.
                                    callback.onError(-1, "");
                                    NetworkMonitorLog.logError(ex, "Internal Error!!!!");
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
