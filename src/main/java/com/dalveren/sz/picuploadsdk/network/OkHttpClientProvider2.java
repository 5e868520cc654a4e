/*
 * Supplies one process-wide OkHttpClient for uploads. The first call tries to reuse the host SDK's
 * network client. If that throws or yields null, it builds its own client from the given
 * UploadConfig, or from built-in defaults when the config is null. The result is cached in a
 * static field and returned by every later call.
 */
package com.dalveren.sz.picuploadsdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.picuploadsdk.UploadConfig;

public class OkHttpClientProvider2 {

    private static OkHttpClient client;
    private static int ioTimeoutMillis = 30000;
    private static int connectTimeoutMillis = 15000;

    private static int maxRequests = 5;

    public static OkHttpClient getClient(UploadConfig config) {
        // Once a client is cached, the config argument is ignored, so the first caller's settings,
        // or the defaults, apply to all callers.
        if (null != client) {
            return client;
        }
        try {
            client = ShopeeSdk.getModules().getNetwork().getHttpClient();
        } catch (Exception e) {
            // A failure here is only printed; control falls through to building a local client.
            e.printStackTrace();
        }
        if (client == null) {
            Dispatcher dispatcher = new Dispatcher();
            if(config == null) {
                dispatcher.setMaxRequests(maxRequests);
                client = new OkHttpClient().newBuilder()
                        .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                        .readTimeout(ioTimeoutMillis, TimeUnit.MILLISECONDS)
                        .writeTimeout(ioTimeoutMillis, TimeUnit.MILLISECONDS)
                        .dispatcher(dispatcher)
                        .build();
            }else {
                // The dispatcher's limit caps how many calls this client runs at once, and the
                // write timeout reuses the config's read timeout.
                dispatcher.setMaxRequests(config.getConcurrency());
                client = new OkHttpClient().newBuilder()
                        .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .dispatcher(dispatcher)
                        .build();
            }
        }
        return client;
    }
}
