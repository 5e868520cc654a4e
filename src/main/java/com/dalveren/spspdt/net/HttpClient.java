package com.dalveren.spspdt.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.io.TaskExecutor;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.connection.SslHelper;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task.DefaultRequestTask;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task.RequestTask;
import com.dalveren.spspdt.request.HttpRequest;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP客户端实现类，用于发送HTTP请求和处理响应
 */
@SuppressWarnings({"unused", "WeakerAccess", "deprecation"})
public final class HttpClient {
    
    /**
     * 任务执行器，管理请求的执行线程
     * Task executor to manage the execution thread of requests
     */
    private final TaskExecutor dispatcher = new TaskExecutor();
    
    /**
     * SSL配置助手，管理SSL连接
     * SSL configuration helper to manage SSL connections
     */
    private final SslHelper sslConfig = new SslHelper();

    /**
     * HTTP代理设置
     * HTTP proxy settings
     */
    private Proxy proxy;

    /**
     * 构建HTTP请求
     * Build HTTP request
     *
     * @param url 请求URL
     * @param url Request URL
     * @return 构建好的请求对象
     * @return Built request object
     */
    private HttpRequest buildRequest(String url) {
        // Only the URL is set. Every other request field keeps the builder's default.
        return new HttpRequest.Builder().url(url).build();
    }

    /**
     * 检查网络可用性
     * Check network availability
     *
     * @return 如果网络可用则返回true，否则返回false
     * @return true if network is available, false otherwise
     */
    public static boolean isNetworkAvailable() {
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            try {
                // A null context, no active network, or any Throwable (such as a SecurityException
                // when the network-state permission is missing) all give false.
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringGuard.decrypt("0C5F0101552C3B0639064416", "o0oo0OOoO"));
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network.
                return activeNetworkInfo != null ? activeNetworkInfo.isAvailable() : false;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 使用密钥管理器配置HTTP客户端
     * 
     * Configure HTTP client with key managers
     *
     * @param keystorePaths keystore配置映射
     * @param keystorePaths Keystore configuration map
     * @param keyManagers 密钥管理器数组
     * @param keyManagers Key manager array
     * @return 配置后的客户端实例
     * @return Configured client instance
     */
    public HttpClient withKeyManagers(final HashMap<String, String> keystorePaths, final KeyManager[] keyManagers) {
        // The configuration lives in the shared sslConfig. Returning this allows chained calls.
        sslConfig.init(keystorePaths, keyManagers);
        return this;
    }

    /**
     * 设置自定义SSL Socket工厂
     * 
     * Set custom SSL Socket factory
     *
     * @param socketFactory SSL Socket工厂实例
     * @param socketFactory SSL Socket factory instance
     * @return 配置后的客户端实例，支持链式调用
     * @return Configured client instance for method chaining
     */
    public HttpClient withSslSocketFactory(SSLSocketFactory socketFactory) {
        // Uses the same sslConfig as withKeyManagers, so both settings act on one SSL setup.
        sslConfig.setSocketFactory(socketFactory);
        return this;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxyAddress(String host, int port) {
        // InetSocketAddress throws IllegalArgumentException for a null host or a port outside 0 to
        // 65535, and tries to resolve the host name when built.
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public void setProxy(Proxy proxy) {
        // Null is stored as given.
        this.proxy = proxy;
    }

    /**
     * 创建请求任务
     * Create a request task
     *
     * @param url 请求URL
     * @param url Request URL
     * @return RequestTask实例
     * @return RequestTask instance
     */
    public RequestTask createCall(String url) {
        // Each call makes a new task bound to this client, so it can reach the client's proxy, SSL
        // factory and dispatcher.
        return new DefaultRequestTask(this, buildRequest(url));
    }

    /**
     * 获取SSL Socket工厂
     * Get SSL Socket factory
     *
     * @return SSL配置助手提供的Socket工厂
     * @return Socket factory provided by the SSL helper
     */
    public SSLSocketFactory getSslSocketFactory() {
        // Delegates to sslConfig on every call, so it reflects the latest withKeyManagers or
        // withSslSocketFactory settings.
        return sslConfig.getSocketFactory();
    }

    /**
     * 创建新的请求任务
     * Create a new request task
     *
     * @param request HTTP请求对象
     * @param request HTTP request object
     * @return RequestTask实例
     * @return RequestTask instance
     */
    public RequestTask newCall(HttpRequest request) {
        return new DefaultRequestTask(this, request);
    }

    /**
     * 获取任务执行器
     * Get task executor
     *
     * @return TaskExecutor实例
     * @return TaskExecutor instance
     */
    public TaskExecutor getDispatcher() {
        // One executor per client. HttpClientManager.runOnExecutor queues its work on this same
        // executor.
        return dispatcher;
    }
}
