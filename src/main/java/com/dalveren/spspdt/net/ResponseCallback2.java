package com.dalveren.spspdt.net;

import com.dalveren.spspdt.net.io.HttpResponse;

/**
 * Interface for handling HTTP response callbacks.
 * 处理HTTP响应回调的接口。
 */
public interface ResponseCallback2 {
    /**
     * Called when HTTP response is received successfully.
     * 成功接收HTTP响应时调用。
     * 
     * @param response the HTTP response object / HTTP响应对象
     */
    void onResponse(HttpResponse response);

    /**
     * Called when an error occurs during HTTP request.
     * 当HTTP请求出现错误时调用。
     * 
     * @param errorCode the error code / 错误代码
     * @param message the error message / 错误信息
     */
    void onError(int errorCode, String message);

    /**
     * Called when HTTP request is cancelled.
     * 当HTTP请求被取消时调用。
     */
    void onCancel();
}
