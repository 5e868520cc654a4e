package com.dalveren.spspdt.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.io.HttpResponse;
import com.dalveren.spspdt.net.io.TaskExecutor;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.connection.HttpConstants;
import com.dalveren.spspdt.net.io.output.Part;
import com.dalveren.spspdt.net.io.task.TaskCallback;
import com.dalveren.spspdt.request.Headers2;
import com.dalveren.spspdt.request.HttpRequest;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManager;

/**
 * HTTP客户端管理工具，提供HTTP请求的统一入口和配置管理
 * Manager for HTTP client operations, providing unified entry point for requests and configuration
 */
@SuppressWarnings({"unused", "EmptyMethod", "SameParameterValue", "WeakerAccess"})
public class HttpClientManager {

    /**
     * 单例实例
     * Singleton instance
     */
    private static volatile HttpClientManager instance;
    
    /**
     * HTTP客户端实例
     * HTTP client instance
     */
    private final HttpClient httpClient;

    /**
     * 日志标签
     * Log tag
     */
    private static final String TAG = "OO000O000";

    /**
     * 未被引用的常量
     * Constants that are not referenced
     */
    private static final class Endpoints {
        public static final String PRIMARY_PATH = StringGuard.decrypt("6019026043271F1C0A2C40422A40201D1B", "Oo0O0Oooo");
        public static final String SECONDARY_PATH = StringGuard.decrypt("401903601C07403C550C40422A1F00423B", "oo0Ooo0O0");
        public static final String TERTIARY_PATH = StringGuard.decrypt("1F197D4043271F1C5553402A1955211B", "0oOo0Ooo0");
        public static final String BACKUP_PATH = StringGuard.decrypt("40197C6043271F3C2A0C402A3955211B", "ooOO0OoOO");
        public static final String EXTRA_PATH = StringGuard.decrypt("60197C60530001090628", "OoOO0oooo");
    }

    /**
     * 原始基础URL
     * Base URL as given
     */
    private String baseUrl;
    
    /**
     * 默认请求参数映射
     * Default parameters map
     */
    private final HashMap<String, String> defaultParams = new HashMap<>();
    
    /**
     * 由基础URL得出的请求URL
     * Request URL derived from the base URL
     */
    private String fullUrl;

    /**
     * 获取HttpClientManager单例实例
     * 使用双重检查锁定确保线程安全
     * 
     * Get singleton instance of HttpClientManager
     * Uses double-checked locking for thread safety
     *
     * @return HttpClientManager实例
     * @return HttpClientManager instance
     */
    public static HttpClientManager getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance, and the inner check stops two threads that both saw null from each building
        // one.
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构建请求参数
     * 将默认参数添加到Headers中
     * 
     * Build request parameters
     * Adds default parameters to Headers
     *
     * @return 构建好的请求头
     * @return Built request headers
     */
    private Headers2.HeadersBuilder buildParams() {
        // Every default parameter becomes a request header. HashMap iteration order is
        // unspecified, so header order is not fixed between runs.
        final Headers2.HeadersBuilder params = new Headers2.HeadersBuilder();
        for (Map.Entry<String, String> entry : defaultParams.entrySet()) {
            params.add2(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * 私有构造函数，初始化HTTP客户端
     * Private constructor, initializes HTTP client
     */
    private HttpClientManager() {
        httpClient = new HttpClient();
    }

    /**
     * 获取基础URL
     * Get base URL
     *
     * @return 基础URL
     * @return Base URL
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 空实现，不做任何事
     * Empty implementation, does nothing
     *
     * @param context Android Context
     */
    public void initialize(final Context context) {
    }

    /**
     * 发送请求到固定端点
     * Send request to a fixed endpoint
     *
     * @param body 请求体
     * @param body Request body
     * @param callback 响应回调接口
     * @param callback Response callback interface
     */
    public void requestWithToken(final Part body, final ResponseCallback2 callback) {
        // A null fullUrl yields a bare path here, but executeRequest tests fullUrl itself, so the
        // callback gets error -1 and nothing is sent.
        executeRequest((fullUrl == null ? "" : fullUrl) + StringGuard.decrypt("1F197C1F2C005E562657", "0oO0Oo00O"), body, callback);
    }

    /**
     * 设置基础URL
     * URL没有所需前缀时会补上前缀
     * 
     * Set base URL
     * A prefix is added when the URL lacks one of the expected prefixes
     *
     * @param url 基础URL
     * @param url Base URL
     */
    public void setBaseUrl(String url) {
        // Null or empty input is ignored, and the previous baseUrl and fullUrl stay in place.
        if (!TextUtils.isEmpty(url)) {
            this.baseUrl = url;
            // The lowercased copy is used only for the prefix test. It stays lowercased when it
            // already has an accepted prefix; otherwise fullUrl becomes the fixed prefix plus the
            // URL in its original case.
            this.fullUrl = url.toLowerCase();
            if (!fullUrl.startsWith(StringGuard.decrypt("583B3B401C756040", "0OO0oOOoO")) && !fullUrl.startsWith(StringGuard.decrypt("583B1B3F55401F", "0OoOoo0oO"))) {
                this.fullUrl = StringGuard.decrypt("58444440430A4040", "000000oo0") + url;
            }
        }
    }

    /**
     * 配置SSL密钥管理器
     * Configure SSL key managers
     *
     * @param keystorePaths keystore配置映射，为空时忽略
     * @param keystorePaths Keystore configuration map, ignored when empty
     * @param keyManagers 自定义密钥管理器数组
     * @param keyManagers Custom key manager array
     */
    public void configureSsl(final HashMap<String, String> keystorePaths, final KeyManager[] keyManagers) {
        // A null or empty map leaves the SSL setup unchanged, and any key managers passed with it
        // are dropped too.
        if (keystorePaths != null && keystorePaths.size() > 0) {
            httpClient.withKeyManagers(keystorePaths, keyManagers);
        }
    }

    public void configureSslDefault(final HashMap<String, String> keystorePaths) {
        // Configures with the keystore map alone, passing no custom key managers.
        configureSsl(keystorePaths, null);
    }

    /**
     * 根据类型选择端点并发送请求
     * Send request to an endpoint chosen by type
     *
     * @param endpointType 端点类型
     * @param endpointType Endpoint type
     * @param body 请求体
     * @param body Request body
     * @param callback 响应回调接口
     * @param callback Response callback interface
     */
    public void requestEndpoint(final String endpointType, final Part body, final ResponseCallback2 callback) {
        String endpoint;
        // TextUtils.equals accepts null, so a null or unknown type falls through to the second
        // endpoint.
        if (TextUtils.equals(endpointType, StringGuard.decrypt("465C", "0o0O000Oo"))) {
            endpoint = StringGuard.decrypt("40395C604307401C2A0C601D2A4000421B", "oOoO0o0oO");
        } else {
            endpoint = StringGuard.decrypt("60467D1F43583F43552C1F3D55405F3D44", "O0O000O00");
        }
        executeRequest((fullUrl == null ? "" : fullUrl) + endpoint, body, callback);
    }

    /**
     * 以默认参数作为请求头发送POST请求；只有状态码200视为成功
     * Sends a POST request with the default parameters as headers; only status 200 counts as success
     */
    public void executeRequest(final String url, final Part body, final ResponseCallback2 callback) {
        // This tests fullUrl, not the url argument, so no request is sent until setBaseUrl has
        // stored a non-empty URL. The -1 error is reported at once, on the calling thread.
        if (TextUtils.isEmpty(fullUrl)) {
            if (callback != null) {
                callback.onError(-1, StringGuard.decrypt("07203C3B4F0A221F4436", "OOOOoOOo0"));
            }
            return;
        }

        final HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .method(HttpConstants.HttpMethod2.POST)
                .headers(buildParams())
                .body(body)
                .build();

        httpClient.newCall(request).execute(new TaskCallback() {
            @Override
            public void onSuccess(HttpResponse result) {
                // With no callback the response is still fetched but then discarded.
                if (callback == null) return;

                int statusCode = result.getStatusCode();
                // Any other status, including 201 or 204, goes to onError with that status code
                // and the response's toString().
                if (statusCode == 200) {
                    callback.onResponse(result);
                } else {
                    callback.onError(statusCode, result.toString());
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // -919 marks a transport exception, keeping it apart from HTTP status codes
                    // and the -1 missing-URL error. onCancel is never called from this path.
                    callback.onError(-919, e.toString());
                }
            }
        });
    }

    /**
     * 在HTTP客户端的执行器上运行任务
     * Run a task on the HTTP client's executor
     *
     * @param runnable 要执行的Runnable
     * @param runnable Runnable to execute
     */
    public void runOnExecutor(final Runnable runnable) {
        if (runnable != null) {
            // A null runnable, or a client without a dispatcher, is dropped without any error.
            TaskExecutor dispatcher = httpClient.getDispatcher();
            if (dispatcher != null) {
                dispatcher.execute(runnable);
            }
        }
    }

    /**
     * 重置默认请求参数，并合并传入的参数
     * Reset default request parameters and merge the given ones
     *
     * @param params 要添加到默认参数中的参数映射
     * @param params Parameters to add to the default parameters map
     */
    public void putDefaultParams(final HashMap<String, String> params) {
        // Clearing first means keys from an earlier call do not survive. Built-in entries go in
        // next, then caller entries, which override any built-in key with the same name.
        defaultParams.clear();
        defaultParams.put(StringGuard.decrypt("0C0021442A211B1D1B361F2A", "OoO0OOo0O"), StringGuard.decrypt("445548444040030E265E", "0000o0ooO"));
        // A fresh UUID is made once per putDefaultParams call and reused by every request until
        // the next call.
        defaultParams.put(StringGuard.decrypt("4327203F5555423B3D512C2A2654", "0OOO00oOO"), UUID.randomUUID().toString());
        // Network type is read now, not per request, so it can go stale until the next call.
        defaultParams.put(StringGuard.decrypt("51401F262B", "00ooOOO0o"), SdkManager.getInstance().getNetworkType() + "");
        defaultParams.put(StringGuard.decrypt("43542419551D1C06205E", "00OO0oooO"), StringGuard.decrypt("01067F00", "00O0Oooo0"));
        defaultParams.put(StringGuard.decrypt("003C", "oOoooo0oO"), StringGuard.decrypt("0E01544220062B", "oo00OoOoO"));
        defaultParams.put(StringGuard.decrypt("201C392A42", "OoOO0oO0O"), DeviceInfo.getSdkVersion() + "");
        defaultParams.put(StringGuard.decrypt("225F0B2A5C", "O0oO0OO0o"), DeviceInfo.getDeviceModel());
        defaultParams.put(StringGuard.decrypt("2D1D2E0154", "OoOo0o000"), DeviceInfo.getBrand());

        if (params != null && !params.isEmpty()) {
            defaultParams.putAll(params);
        }
    }

    // Same flow as requestEndpoint: the type chooses one of two paths, which are appended to
    // fullUrl.
    public void requestAlternate(final String endpointType, final Part body, final ResponseCallback2 callback) {
        final String endpoint;

        if (TextUtils.equals(endpointType, StringGuard.decrypt("1903", "o00o0OooO"))) {
            endpoint = StringGuard.decrypt("40197C1F3C274043550C402A462A2144", "ooO0OO000");
        } else {
            endpoint = StringGuard.decrypt("40197D6043273F3C550C402A3955213B", "ooOO0OOO0");
        }

        executeRequest((fullUrl == null ? "" : fullUrl) + endpoint, body, callback);
    }
}
