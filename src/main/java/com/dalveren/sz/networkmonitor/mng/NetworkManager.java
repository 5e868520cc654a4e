/*
 * Lazily created singleton HTTP client for BaseApiClient. It supplies the base URL from
 * NetworkUrls, the SDK's shared OkHttpClient, a posting callback executor and a report factory,
 * and builds NetworkDetectApi services from them.
 */
package com.dalveren.sz.networkmonitor.mng;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.networkmonitor.api.NetworkDetectApi;
import com.dalveren.sz.networkmonitor.util.NetworkUrls;
import com.dalveren.sz.szhttp.BaseApiClient;
import com.dalveren.sz.szhttp.HttpReporter;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkManager extends BaseApiClient {
    public static NetworkManager getInstance() {
        return NetworkManager.SingletonHolder.instance;
    }

    public NetworkDetectApi getNetworkApi() {
        return createService(NetworkDetectApi.class);
    }

    /**
     * Each listener this returns ignores every start, request and report event.
     */
    private HttpReporter createHttpListener() {
        return new HttpReporter() {
            @Override
            public void onStart() {
            }

            @Override
            public void report(int type, int total, int success, String domain, String exception) {
            }

            @Override
            public void onRequest(Request request, String domain) {
            }
        };
    }

    @Override
    public String getBaseUrl() {
        return NetworkUrls.baseUrl;
    }

    @Override
    public Executor getCallbackExecutor() {
        // Each callback runnable is posted through ThreadExecutors rather than run directly on the
        // calling thread.
        return (runnable) -> ThreadExecutors.getInstance().post(runnable);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return ShopeeSdk.getModules().getNetwork().getHttpClient();
    }

    @Override
    public HttpReporter.Factory getReportFactory() {
        return () -> NetworkManager.this.createHttpListener();
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it. JVM class
     * initialization ensures the instance is created once.
     */
    private static final class SingletonHolder {
        private static NetworkManager instance = new NetworkManager();

        private SingletonHolder() {
        }
    }

}
