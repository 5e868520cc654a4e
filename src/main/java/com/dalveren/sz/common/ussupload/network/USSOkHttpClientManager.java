/*
 * Provides one OkHttpClient that all callers share, kept in a static field. The first call prefers
 * the client from the host SDK's network module. If that lookup yields null or throws, it builds a
 * client with its own dispatcher, using the given ClientConfig's timeouts and request limit, or
 * the defaults below when the config is null. Later calls return the stored client and ignore
 * their ClientConfig.
 */
package com.dalveren.sz.common.ussupload.network;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.common.ussupload.ClientConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * HttpClientManager <br>
 */
public class USSOkHttpClientManager {

    /**
     * 通信Client(共享一个HttpClient对象)
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * 连接等待超时时间
     */
    private static int connectionTimeout = 15 * 1000;

    /**
     * 接收超时时间
     */
    private static int socketTimeout = 30 * 1000;

    /**
     * 请求出错时最大的重试次数
     */
    private static int maxErrorRetry = 1;

    private static int maxConcurrentRequest = 5;

    /**
     * Get OKHttpClient <br>
     *
     * @param clientConfig clientConfig
     */
    public static OkHttpClient getHttpClient(ClientConfig clientConfig) {

        // Once a client is stored, the clientConfig argument has no effect.
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }

        try {
            // A failure here is only logged; the field stays null and the fallback below builds a
            // client.
            mOkHttpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOkHttpClient == null) {
            Dispatcher dispatcher = new Dispatcher();
            if (clientConfig == null) {
                // Defaults are a 15 s connect timeout, 30 s read and write timeouts, and at most 5
                // concurrent requests on the dispatcher.
                dispatcher.setMaxRequests(maxConcurrentRequest);
                mOkHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                        .dispatcher(dispatcher)
                        .build();
            } else {
                dispatcher.setMaxRequests(clientConfig.getMaxConcurrentRequest());
                // The config's socket timeout is used for both reading and writing; all values are
                // in milliseconds.
                mOkHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(clientConfig.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(clientConfig.getSocketTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(clientConfig.getSocketTimeout(), TimeUnit.MILLISECONDS)
                        .dispatcher(dispatcher)
                        .build();
            }
        }
        return mOkHttpClient;
    }

}
